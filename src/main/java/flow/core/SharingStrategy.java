/*
 * Decides when sharing runs: share turns a state into a flow of SharingCommand values. The single
 * Companion holds the eager and lazy strategies, which are created once, and builds a new
 * while-subscribed strategy on each request.
 */
package flow.core;

public interface SharingStrategy {
    Companion companion = Companion.instance;

    Flow share(StateValue stateFlow);

    public static final class Companion {

        static final Companion instance = new Companion();
        /**
         * Created when Companion is first initialised and then returned on every call, so the same
         * instance is shared.
         */
        private static final SharingStrategy eagerly = new EagerSharing();
        private static final SharingStrategy lazily = new LazySharing();

        private Companion() {
        }

        // Uses the default for every argument whose bit is set in mask
        public static SharingStrategy whileSubscribed$default(Companion companion, long stopTimeout, long replayExpiration, int mask, Object marker) {
            // Example: mask 3 gives whileSubscribed(0, Long.MAX_VALUE), while mask 1 keeps the
            // replayExpiration passed in and sets stopTimeout to 0.
            return companion.whileSubscribed(
                    (mask & 1) != 0 ? 0L : stopTimeout,
                    (mask & 2) != 0 ? Long.MAX_VALUE : replayExpiration);
        }

        public final SharingStrategy whileSubscribed(long stopTimeout, long replayExpiration) {
            // Each call returns a new instance holding the two timeouts.
            return new WhileSubscribedSharing(stopTimeout, replayExpiration);
        }

        public final SharingStrategy getEagerly() {
            return eagerly;
        }

        public final SharingStrategy getLazily() {
            return lazily;
        }
    }
}

/*
 * Sharing strategy that, for any state, returns a flow emitting START once, so sharing begins
 * immediately and no STOP is ever sent.
 */
package flow.core;

final class EagerSharing implements SharingStrategy {
    @Override
    public Flow share(StateValue stateFlow) {
        return FlowKt.flowOf(SharingCommand.START);
    }

    @Override
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}

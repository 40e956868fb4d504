/*
 * Creates mutable state values, holds the NONE and PENDING symbols, and decides whether a
 * buffering request changes a state flow. fuse returns the state flow unchanged when its capacity
 * and overflow policy match a state flow, and otherwise hands it to SharedFlowSupport.
 */
package flow.core;

public abstract class StateFlowKt {
    /**
     * Each symbol is created once and returned by its getter every time.
     */
    private static final kotlinx.coroutines.internal.Symbol none = new kotlinx.coroutines.internal.Symbol("NONE");
    private static final kotlinx.coroutines.internal.Symbol pending = new kotlinx.coroutines.internal.Symbol("PENDING");

    public static final MutableStateValue stateOf(Object initialState) {
        // A null initial state is stored as kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL.
        return new MutableStateValueImpl(initialState == null ? kotlinx.coroutines.flow.internal.NullSurrogateKt.NULL : initialState);
    }

    public static final kotlinx.coroutines.internal.Symbol getNone() {
        return none;
    }

    public static final kotlinx.coroutines.internal.Symbol getPending() {
        return pending;
    }

    public static final Flow fuse(StateValue stateFlow, kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST leaves the state flow as it is
        if ((capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST) {
            // For example, capacity 5 with DROP_OLDEST, capacity -1 with DROP_OLDEST, or capacity
            // 1 with SUSPEND all reach this line.
            return SharedFlowSupport.fuse(stateFlow, context, capacity, onBufferOverflow);
        }
        // For example, capacity 1 or -2 with DROP_OLDEST returns here.
        return stateFlow;
    }
}

package flow.core;

public abstract class StateFlowKt {
    /**
     * Created once, so the getters always return the same instance.
     */
    private static final result.F_2 none = new result.F_2("NONE");
    private static final result.F_2 pending = new result.F_2("PENDING");

    public static final MutableStateValue stateOf(Object initialState) {
        // A null initial state is stored as d0.p_2.a.
        return new MutableStateValueImpl(initialState == null ? d0.p_2.a : initialState);
    }

    public static final result.F_2 getNone() {
        return none;
    }

    public static final result.F_2 getPending() {
        return pending;
    }

    /**
     * Example: capacity 1 with DROP_OLDEST returns stateFlow itself; capacity 2, or capacity 1
     * with another overflow, goes through SharedFlowSupport.fuse.
     */
    public static final Flow fuse(StateValue stateFlow, H.g context, int i, b0.a_2 onBufferOverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST leaves the state flow as it is
        if ((i < 0 || i >= 2) && i != -2 || onBufferOverflow != b0.a_2.DROP_OLDEST) {
            return SharedFlowSupport.fuse(stateFlow, context, i, onBufferOverflow);
        }
        return stateFlow;
    }
}

package flow.core;

/**
 * Immutable holder: every field is final and set once here.
 */
final class FlowSpec {
    public final Flow flow;
    public final int capacity;
    public final b0.a_2 overflow;
    public final H.g context;

    public FlowSpec(Flow flow, int capacity, b0.a_2 overflow, H.g context) {
        this.flow = flow;
        this.capacity = capacity;
        this.overflow = overflow;
        this.context = context;
    }
}

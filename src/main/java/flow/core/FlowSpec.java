/*
 * Immutable holder that groups a flow with its buffer capacity, overflow policy and coroutine
 * context; the constructor sets every field once.
 */
package flow.core;

final class FlowSpec {
    public final Flow flow;
    public final int capacity;
    public final kotlinx.coroutines.channels.BufferOverflow overflow;
    public final kotlin.coroutines.CoroutineContext context;

    public FlowSpec(Flow flow, int capacity, kotlinx.coroutines.channels.BufferOverflow overflow, kotlin.coroutines.CoroutineContext context) {
        this.flow = flow;
        this.capacity = capacity;
        this.overflow = overflow;
        this.context = context;
    }
}

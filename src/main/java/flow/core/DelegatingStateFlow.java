/*
 * Pairs a StateValue with a Job and forwards collect and getValue to the wrapped value. fuse goes
 * through StateFlowKt.fuse, which returns this wrapper unchanged for buffering requests that a
 * state flow can absorb.
 */
package flow.core;

import kotlinx.coroutines.Job;

final class DelegatingStateFlow implements StateValue, Flow, kotlinx.coroutines.flow.internal.FusibleFlow {
    private final Job job;
    private final StateValue delegate;

    public DelegatingStateFlow(StateValue stateFlow, Job job) {
        this.job = job;
        this.delegate = stateFlow;
    }

    @Override
    public Flow fuse(kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        return StateFlowKt.fuse(this, context, capacity, onBufferOverflow);
    }

    @Override
    public Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        return delegate.collect(collector, continuation);
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }
}

package flow.core;

import kotlinx.coroutines.Job;

final class DelegatingStateFlow implements StateValue, Flow, kotlinx.coroutines.flow.internal.FusibleFlow {
    private final Job options;
    private final StateValue delegate;

    public DelegatingStateFlow(StateValue stateFlow, Job options) {
        this.options = options;
        this.delegate = stateFlow;
    }

    @Override
    public Flow fuse(kotlin.coroutines.CoroutineContext context, int i, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        return StateFlowKt.fuse(this, context, i, onBufferOverflow);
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

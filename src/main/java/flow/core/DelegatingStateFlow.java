package flow.core;

import Z.w0;

final class DelegatingStateFlow implements StateValue, Flow, d0.m_2 {
    private final w0 options;
    private final StateValue delegate;

    public DelegatingStateFlow(StateValue stateFlow, w0 options) {
        this.options = options;
        this.delegate = stateFlow;
    }

    @Override
    public Flow b(H.g context, int i, b0.a_2 onBufferOverflow) {
        return StateFlowKt.fuse(this, context, i, onBufferOverflow);
    }

    @Override
    public Object collect(FlowCollector collector, H.d_2 continuation) {
        return delegate.collect(collector, continuation);
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }
}

package flow.core;

final class SafeFlow extends AbstractFlow {
    private final Q.p_2 block;

    public SafeFlow(Q.p_2 block) {
        this.block = block;
    }

    @Override
    public Object doCollect(FlowCollector collector, H.d_2 continuation) {
        Object invoke = block.invoke(collector, continuation);
        return invoke == I.b_2.c() ? invoke : D.C_2.a;
    }
}

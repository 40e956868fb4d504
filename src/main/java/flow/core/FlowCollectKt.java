package flow.core;

abstract class FlowCollectKt {

    public static final Object drain(Flow $this$drain, H.d_2 continuation) {
        // d0.o_2.a receives every value; only the completion result is kept.
        Object collect = $this$drain.collect(d0.o_2.a, continuation);
        return collect == I.b_2.c() ? collect : D.C_2.a;
    }

    public static final Object drainEach(Flow flow, Q.p_2 action, H.d_2 continuation) {
        // Order matters: onEach first, then a buffer of capacity 0, then drain.
        Object collect = FlowKt.drain(FlowKt.buffer(FlowKt.onEach(flow, action), 0, null, 2, null), continuation);
        return collect == I.b_2.c() ? collect : D.C_2.a;
    }
}

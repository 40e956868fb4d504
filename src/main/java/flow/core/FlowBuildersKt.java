package flow.core;

abstract class FlowBuildersKt {

    public static final Flow channelFlow(Q.p_2 block) {
        // block is stored; null context and overflow, capacity 0 and mask 14 go to the
        // constructor.
        return new ChannelBlockFlow(block, null, 0, null, 14, null);
    }

    public static final Flow flowFromBlock(Q.p_2 block) {
        return new SafeFlow(block);
    }

    public static final Flow flowOf(final Object value) {
        return new Flow() {

            @Override
            public Object collect(FlowCollector collector, H.d_2 continuation) {
                // The same value object is emitted again on every collection.
                Object emit = collector.emit(value, continuation);
                // Only a result identical to I.b_2.c() is returned as is; otherwise D.C_2.a.
                return emit == I.b_2.c() ? emit : D.C_2.a;
            }
        };
    }
}

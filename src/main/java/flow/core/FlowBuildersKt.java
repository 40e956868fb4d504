package flow.core;

abstract class FlowBuildersKt {

    public static final Flow channelFlow(kotlin.jvm.functions.Function2 block) {
        // block is stored; null context and overflow, capacity 0 and mask 14 go to the
        // constructor.
        return new ChannelBlockFlow(block, null, 0, null, 14, null);
    }

    public static final Flow flowFromBlock(kotlin.jvm.functions.Function2 block) {
        return new SafeFlow(block);
    }

    public static final Flow flowOf(final Object value) {
        return new Flow() {

            @Override
            public Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
                // The same value object is emitted again on every collection.
                Object emit = collector.emit(value, continuation);
                // Only a result identical to kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() is returned as is; otherwise kotlin.Unit.INSTANCE.
                return emit == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : kotlin.Unit.INSTANCE;
            }
        };
    }
}

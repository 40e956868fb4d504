package flow.core;

abstract class FlowBuildersKt {

    public static final kotlinx.coroutines.flow.Flow channelFlow(kotlin.jvm.functions.Function2 block) {
        // block is stored; context, capacity and overflow keep the library's defaults.
        return kotlinx.coroutines.flow.FlowKt.channelFlow(block);
    }

    public static final kotlinx.coroutines.flow.Flow flowFromBlock(kotlin.jvm.functions.Function2 block) {
        return new SafeFlow(block);
    }

    public static final Flow flowOf(final Object value) {
        return new Flow() {

            @Override
            public Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
                // The same value object is emitted again on every collection.
                Object result = collector.emit(value, continuation);
                // Only a result identical to kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() is returned as is; otherwise kotlin.Unit.INSTANCE.
                return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
            }
        };
    }
}

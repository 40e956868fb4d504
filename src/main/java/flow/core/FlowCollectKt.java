/*
 * Terminal operations that run a flow to its end and return either the suspension marker or Unit.
 * drain collects into a no-op collector; drainEach wraps the flow with onEach and buffer, then
 * drains it.
 */
package flow.core;

abstract class FlowCollectKt {

    public static final Object drain(Flow flow, kotlin.coroutines.Continuation continuation) {
        // kotlinx.coroutines.flow.internal.NopCollector.INSTANCE receives every value; only the completion result is kept.
        Object result = flow.collect(kotlinx.coroutines.flow.internal.NopCollector.INSTANCE, continuation);
        // Passing the marker through lets the caller suspend; any other completion becomes Unit.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }

    public static final Object drainEach(Flow flow, kotlin.jvm.functions.Function2 action, kotlin.coroutines.Continuation continuation) {
        // The action runs in the onEach stage, and its values are discarded by drain at the end of
        // the chain.
        Object result = FlowKt.drain(FlowKt.buffer(FlowKt.onEach(flow, action), 0, null, 2, null), continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}

/*
 * Flow built from a block: collectSafely calls the block with the collector and the continuation,
 * while AbstractFlow provides the collect wrapper around it.
 */
package flow.core;

final class SafeFlow extends kotlinx.coroutines.flow.AbstractFlow {
    private final kotlin.jvm.functions.Function2 block;

    public SafeFlow(kotlin.jvm.functions.Function2 block) {
        this.block = block;
    }

    @Override
    public Object collectSafely(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object result = block.invoke(collector, continuation);
        // Returns the suspension marker when the block suspended, and Unit otherwise.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}

/*
 * Abstract channel flow whose producer runs a stored two-argument block with the producer scope
 * and the continuation. collectTo returns the suspension marker if the block suspended and Unit
 * otherwise.
 */
package flow.core;

abstract class BlockFlow extends kotlinx.coroutines.flow.internal.ChannelFlow {
    private final kotlin.jvm.functions.Function2 block;

    public BlockFlow(kotlin.jvm.functions.Function2 block, kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.block = block;
    }

    @Override
    protected Object collectTo(kotlinx.coroutines.channels.ProducerScope scope, kotlin.coroutines.Continuation continuation) {
        Object result = block.invoke(scope, continuation);
        // If the block suspended, the marker is returned so that the caller suspends as well.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public String toString() {
        // The block is listed before the channel flow's own description.
        return "block[" + block + "] -> " + super.toString();
    }
}

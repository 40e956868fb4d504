/*
 * Public entry point for the flow operators in this package; each method forwards its arguments
 * unchanged to a support class, for example ShareSupport, BufferSupport, ChannelSupport or
 * OperatorSupport. No method adds logic of its own, so the behaviour of each operator lives in the
 * class it forwards to. Builders go through FlowBuildersKt and terminal collection goes through
 * FlowCollectKt.
 */
package flow.core;

public abstract class FlowKt {

    public static final StateValue asStateFlow(MutableStateValue mutableStateFlow) {
        return ShareSupport.asStateFlow(mutableStateFlow);
    }

    public static final Flow buffer(Flow flow, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        return BufferSupport.buffer(flow, capacity, onBufferOverflow);
    }

    /**
     * The mask and marker are passed through to BufferSupport together with the other arguments;
     * drainEach calls this form with mask 2 and a null marker.
     */
    public static Flow buffer(Flow flow, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow, int mask, Object marker) {
        return BufferSupport.buffer(
                flow,
                capacity,
                onBufferOverflow,
                mask,
                marker);
    }

    public static final Flow channelFlow(kotlin.jvm.functions.Function2 block) {
        return FlowBuildersKt.channelFlow(block);
    }

    /**
     * Collects the whole flow into a no-op collector and returns the suspension marker or Unit.
     */
    public static final Object drain(Flow flow, kotlin.coroutines.Continuation continuation) {
        return FlowCollectKt.drain(flow, continuation);
    }

    /**
     * Runs the action on each value through onEach and buffer, then drains the result.
     */
    public static final Object drainEach(Flow flow, kotlin.jvm.functions.Function2 action, kotlin.coroutines.Continuation continuation) {
        return FlowCollectKt.drainEach(
                flow,
                action,
                continuation);
    }

    public static final Flow consumeAsFlow(kotlinx.coroutines.channels.ReceiveChannel channel) {
        return ChannelSupport.consumeAsFlow(channel);
    }

    public static final Flow distinctUntilChanged(Flow flow) {
        return DistinctSupport.distinctUntilChanged(flow);
    }

    public static final Flow distinctUntilChangedBy(Flow flow, kotlin.jvm.functions.Function2 selector) {
        return DistinctSupport.distinctUntilChangedBy(flow, selector);
    }

    public static final Object emitAll(FlowCollector collector, kotlinx.coroutines.channels.ReceiveChannel channel, kotlin.coroutines.Continuation continuation) {
        return ChannelSupport.emitAll(collector, channel, continuation);
    }

    public static final void checkCollector(FlowCollector collector) {
        ErrorSupport.checkCollector(collector);
    }

    public static final Flow conflate(Flow flow) {
        return ConflationSupport.conflate(flow);
    }

    public static final Flow take(Flow flow, int count) {
        return OperatorSupport.take(flow, count);
    }

    public static final Flow takeWhile(Flow flow, kotlin.jvm.functions.Function2 predicate) {
        return OperatorSupport.takeWhile(flow, predicate);
    }

    public static final Object collectLatest(Flow flow, kotlin.jvm.functions.Function2 action, kotlin.coroutines.Continuation continuation) {
        return CollectLatestSupport.collectLatest(flow, action, continuation);
    }

    /**
     * Wraps the block in a SafeFlow, which calls the block with the collector each time the flow
     * is collected.
     */
    public static final Flow flowFromBlock(kotlin.jvm.functions.Function2 block) {
        return FlowBuildersKt.flowFromBlock(block);
    }

    /**
     * On each collect the returned flow emits the value exactly once and returns Unit, unless the
     * emit suspends.
     */
    public static final Flow flowOf(Object value) {
        return FlowBuildersKt.flowOf(value);
    }

    public static final Flow flowOn(Flow flow, kotlin.coroutines.CoroutineContext context) {
        return BufferSupport.flowOn(flow, context);
    }

    public static final Flow onEach(Flow flow, kotlin.jvm.functions.Function2 action) {
        return EmitterSupport.onEach(flow, action);
    }

    public static final Flow catchErrors(Flow flow, kotlin.jvm.functions.Function3 handler) {
        return ErrorSupport.catchErrors(flow, handler);
    }

    /**
     * The initial value and the sharing strategy are passed to ShareSupport together with the
     * scope.
     */
    public static final StateValue stateIn(Flow flow, kotlinx.coroutines.CoroutineScope scope, SharingStrategy started, Object initialValue) {
        return ShareSupport.stateIn(flow, scope, started, initialValue);
    }

    public static final Flow mapLatest(Flow flow, kotlin.jvm.functions.Function2 transform) {
        return OperatorSupport.mapLatest(flow, transform);
    }

    public static final Flow onCompletion(Flow flow, kotlin.jvm.functions.Function3 action) {
        return EmitterSupport.onCompletion(flow, action);
    }
}

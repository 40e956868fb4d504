package flow.core;

/**
 * Facade only: every method forwards its arguments unchanged to a support class.
 */
public abstract class FlowKt {

    public static final StateValue asStateFlow(MutableStateValue mutableStateFlow) {
        return ShareSupport.asStateFlow(mutableStateFlow);
    }

    public static final Flow buffer(Flow flow, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow) {
        return BufferSupport.buffer(flow, capacity, onBufferOverflow);
    }

    /**
     * Overload taking a default mask and marker; both are passed on as given.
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
     * Collects the flow while discarding its values, for side effects only.
     */
    public static final Object drain(Flow $this$collect, kotlin.coroutines.Continuation continuation) {
        return FlowCollectKt.drain($this$collect, continuation);
    }

    /**
     * action runs through onEach; drainEach in FlowCollectKt adds a capacity-0 buffer before
     * draining.
     */
    public static final Object drainEach(Flow $this$collectEach, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation) {
        return FlowCollectKt.drainEach(
                $this$collectEach,
                block,
                continuation);
    }

    /**
     * Builds a flow over the given channel; see ChannelSupport for consumption rules.
     */
    public static final Flow consumeAsFlow(kotlinx.coroutines.channels.ReceiveChannel channel) {
        return ChannelSupport.consumeAsFlow(channel);
    }

    public static final Flow distinctUntilChanged(Flow $this$distinctUntilChanged) {
        return DistinctSupport.distinctUntilChanged($this$distinctUntilChanged);
    }

    public static final Flow distinctUntilChangedBy(Flow $this$distinctUntilChangedBy, kotlin.jvm.functions.Function2 selector) {
        return DistinctSupport.distinctUntilChangedBy($this$distinctUntilChangedBy, selector);
    }

    public static final Object emitAll(FlowCollector $this$emitAll, kotlinx.coroutines.channels.ReceiveChannel channel, kotlin.coroutines.Continuation continuation) {
        return ChannelSupport.emitAll($this$emitAll, channel, continuation);
    }

    /**
     * Forwards the collector to ErrorSupport.checkCollector; any rule or exception comes from
     * there.
     */
    public static final void checkCollector(FlowCollector $this$checkOwnership) {
        ErrorSupport.checkCollector($this$checkOwnership);
    }

    public static final Flow conflate(Flow flow) {
        return ConflationSupport.conflate(flow);
    }

    public static final Flow take(Flow $this$take, int count) {
        return OperatorSupport.take($this$take, count);
    }

    public static final Flow takeWhile(Flow $this$takeWhile, kotlin.jvm.functions.Function2 predicate) {
        return OperatorSupport.takeWhile($this$takeWhile, predicate);
    }

    public static final Object collectLatest(Flow $this$collectLatest, kotlin.jvm.functions.Function2 action, kotlin.coroutines.Continuation continuation) {
        return CollectLatestSupport.collectLatest($this$collectLatest, action, continuation);
    }

    public static final Flow flowFromBlock(kotlin.jvm.functions.Function2 block) {
        return FlowBuildersKt.flowFromBlock(block);
    }

    /**
     * Emits exactly the one given value on each collection.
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
     * initialValue and started are handed to ShareSupport.stateIn; scope decides where sharing
     * runs.
     */
    public static final StateValue stateIn(Flow flow, kotlinx.coroutines.CoroutineScope scope, SharingStrategy started, Object initialValue) {
        return ShareSupport.stateIn(flow, scope, started, initialValue);
    }

    public static final Flow mapLatest(Flow $this$mapLatest, kotlin.jvm.functions.Function2 transform) {
        return OperatorSupport.mapLatest($this$mapLatest, transform);
    }

    public static final Flow onCompletion(Flow flow, kotlin.jvm.functions.Function3 action) {
        return EmitterSupport.onCompletion(flow, action);
    }
}

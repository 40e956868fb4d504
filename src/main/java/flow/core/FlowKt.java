package flow.core;

/**
 * Facade only: every method forwards its arguments unchanged to a support class.
 */
public abstract class FlowKt {

    public static final StateValue asStateFlow(MutableStateValue mutableStateFlow) {
        return ShareSupport.asStateFlow(mutableStateFlow);
    }

    public static final Flow buffer(Flow flow, int capacity, b0.a_2 onBufferOverflow) {
        return BufferSupport.buffer(flow, capacity, onBufferOverflow);
    }

    /**
     * Overload taking a default mask and marker; both are passed on as given.
     */
    public static Flow buffer(Flow flow, int capacity, b0.a_2 onBufferOverflow, int mask, Object marker) {
        return BufferSupport.buffer(
                flow,
                capacity,
                onBufferOverflow,
                mask,
                marker);
    }

    public static final Flow channelFlow(Q.p_2 block) {
        return FlowBuildersKt.channelFlow(block);
    }

    /**
     * Collects the flow while discarding its values, for side effects only.
     */
    public static final Object drain(Flow $this$collect, H.d_2 continuation) {
        return FlowCollectKt.drain($this$collect, continuation);
    }

    /**
     * action runs through onEach; drainEach in FlowCollectKt adds a capacity-0 buffer before
     * draining.
     */
    public static final Object drainEach(Flow $this$collectEach, Q.p_2 block, H.d_2 continuation) {
        return FlowCollectKt.drainEach(
                $this$collectEach,
                block,
                continuation);
    }

    /**
     * Builds a flow over the given channel; see ChannelSupport for consumption rules.
     */
    public static final Flow consumeAsFlow(b0.s_2 channel) {
        return ChannelSupport.consumeAsFlow(channel);
    }

    public static final Flow distinctUntilChanged(Flow $this$distinctUntilChanged) {
        return DistinctSupport.distinctUntilChanged($this$distinctUntilChanged);
    }

    public static final Flow distinctUntilChangedBy(Flow $this$distinctUntilChangedBy, Q.p_2 selector) {
        return DistinctSupport.distinctUntilChangedBy($this$distinctUntilChangedBy, selector);
    }

    public static final Object emitAll(FlowCollector $this$emitAll, b0.s_2 channel, H.d_2 continuation) {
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

    public static final Flow takeWhile(Flow $this$takeWhile, Q.p_2 predicate) {
        return OperatorSupport.takeWhile($this$takeWhile, predicate);
    }

    public static final Object collectLatest(Flow $this$collectLatest, Q.p_2 action, H.d_2 continuation) {
        return CollectLatestSupport.collectLatest($this$collectLatest, action, continuation);
    }

    public static final Flow flowFromBlock(Q.p_2 block) {
        return FlowBuildersKt.flowFromBlock(block);
    }

    /**
     * Emits exactly the one given value on each collection.
     */
    public static final Flow flowOf(Object value) {
        return FlowBuildersKt.flowOf(value);
    }

    public static final Flow flowOn(Flow flow, H.g context) {
        return BufferSupport.flowOn(flow, context);
    }

    public static final Flow onEach(Flow flow, Q.p_2 action) {
        return EmitterSupport.onEach(flow, action);
    }

    public static final Flow catchErrors(Flow flow, Q.q_2 handler) {
        return ErrorSupport.catchErrors(flow, handler);
    }

    /**
     * initialValue and started are handed to ShareSupport.stateIn; scope decides where sharing
     * runs.
     */
    public static final StateValue stateIn(Flow flow, Z.L_2 scope, SharingStrategy started, Object initialValue) {
        return ShareSupport.stateIn(flow, scope, started, initialValue);
    }

    public static final Flow mapLatest(Flow $this$mapLatest, Q.p_2 transform) {
        return OperatorSupport.mapLatest($this$mapLatest, transform);
    }

    public static final Flow onCompletion(Flow flow, Q.q_2 action) {
        return EmitterSupport.onCompletion(flow, action);
    }
}

/*
 * Core contract: collect feeds values to a FlowCollector and is given a continuation so it can
 * suspend.
 */
package flow.core;

public interface Flow {

    public Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation);

}

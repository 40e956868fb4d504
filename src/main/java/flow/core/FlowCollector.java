/*
 * Receives each emitted value; emit is given a continuation so it can suspend.
 */
package flow.core;

public interface FlowCollector {

    public Object emit(Object value, kotlin.coroutines.Continuation continuation);

}

/*
 * Combines a readable flow and a collector, and adds reset, a non-suspending tryEmit and a
 * read-only view through toStateFlow.
 */
package flow.core;

public interface StateCollector extends ReadonlyFlow, FlowCollector {

    void reset();

    boolean tryEmit(Object value);

    StateValue toStateFlow();

    @Override
    Object emit(Object value, kotlin.coroutines.Continuation continuation);
}

package flow.core;

/**
 * Receives each value that a flow produces.
 */
public interface FlowCollector {

    public Object emit(Object value, H.d_2 continuation);

}

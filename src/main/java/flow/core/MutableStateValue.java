/*
 * State holder that can be read, set directly or updated with compareAndSet, and can also be
 * collected and emitted into.
 */
package flow.core;

public interface MutableStateValue extends StateValue, StateCollector {

    boolean compareAndSet(Object expect, Object update);

    @Override
    Object getValue();

    void setValue(Object value);

}

/*
 * Read-only state: a flow that also exposes its current value through getValue.
 */
package flow.core;

public interface StateValue extends ReadonlyFlow {
    Object getValue();
}

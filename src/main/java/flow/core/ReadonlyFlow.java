/*
 * Flow subtype that redeclares only collect and serves as the read-only base for state types.
 */
package flow.core;

public interface ReadonlyFlow extends Flow {

    @Override
    Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation);
}

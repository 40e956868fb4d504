package flow.core;

import kotlinx.coroutines.flow.SharedFlowImpl;

/**
 * Slot that holds a collector's index in a {@link SharedFlowImpl} while it is allocated.
 */
public final class ResumeSlot extends kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot {

    public kotlin.coroutines.Continuation continuation;
    /**
     * -1 means no index is held; otherwise it holds the value from updateNewCollectorIndexLocked.
     */
    public long pendingIndex = -1L;

    /**
     * Both overrides cast to SharedFlowImpl, so any other flow type throws ClassCastException.
     */
    @Override
    public boolean allocateLocked(Object flow) {
        return tryStore((SharedFlowImpl) flow);
    }

    @Override
    public kotlin.coroutines.Continuation[] freeLocked(Object flow) {
        return free((SharedFlowImpl) flow);
    }

    public boolean tryStore(SharedFlowImpl flow) {
        if (pendingIndex >= 0L) {
            // already stored
            return false;
        }

        pendingIndex = flow.updateNewCollectorIndexLocked$kotlinx_coroutines_core();
        return true;
    }

    public kotlin.coroutines.Continuation[] free(SharedFlowImpl flow) {
        // The index is read before the reset, so updateCollectorIndexLocked receives the held value.
        final long index = pendingIndex;
        pendingIndex = -1L;
        this.continuation = null;
        return flow.updateCollectorIndexLocked$kotlinx_coroutines_core(index);
    }

}

package flow.core;

/**
 * Slot that holds a collector's index in a {@link SlotQueue} while it is allocated.
 */
public final class ResumeSlot extends d0.d_2 {

    public H.d_2 continuation;
    /**
     * -1 means no index is held; otherwise it holds the value from allocateIndex.
     */
    public long pendingIndex = -1L;

    /**
     * Both overrides cast to SlotQueue, so any other lock type throws ClassCastException.
     */
    @Override
    public boolean a(Object allocationLock) {
        return tryStore((SlotQueue) allocationLock);
    }

    @Override
    public H.d_2[] b(Object allocationLock) {
        return takeSlots((SlotQueue) allocationLock);
    }

    public boolean tryStore(SlotQueue allocationLock) {
        if (pendingIndex >= 0L) {
            // already stored
            return false;
        }

        pendingIndex = allocationLock.allocateIndex();
        return true;
    }

    public H.d_2[] takeSlots(SlotQueue allocationLock) {
        // The index is read before the reset, so releaseIndex receives the held value.
        final long index = pendingIndex;
        pendingIndex = -1L;
        this.continuation = null;
        return allocationLock.releaseIndex(index);
    }

}

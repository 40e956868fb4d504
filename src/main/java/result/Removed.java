/*
 * Wraps a LockFreeLinkedListNode in a holder whose toString shows the node as Removed[...].
 */
package result;

/**
 * Holds a removed [LockFreeLinkedListNode].
 */
final class Removed {
    public final kotlinx.coroutines.internal.LockFreeLinkedListNode value;

    public Removed(kotlinx.coroutines.internal.LockFreeLinkedListNode value) {
        this.value = value;
    }
    @Override
    public String toString() {
        return "Removed[" + value + "]";
    }
}

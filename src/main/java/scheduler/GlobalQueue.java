package scheduler;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/**
 * Passes false to the LockFreeTaskQueue constructor; its meaning is defined there.
 */
public final class GlobalQueue extends LockFreeTaskQueue {
	public GlobalQueue() {
		super(false);
	}
}

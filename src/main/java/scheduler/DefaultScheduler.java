package scheduler;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/**
 * Passes false to the LockFreeTaskQueue constructor; its meaning is defined there.
 */
public final class DefaultScheduler extends LockFreeTaskQueue {
	public DefaultScheduler() {
		super(false);
	}
}

package scheduler;

import result.SchedulerQueue;

/**
 * Passes false to the SchedulerQueue constructor; its meaning is defined there.
 */
public final class DefaultScheduler extends SchedulerQueue {
	public DefaultScheduler() {
		super(false);
	}
}

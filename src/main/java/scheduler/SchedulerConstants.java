package scheduler;

import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Pool settings of the Default scheduler (the library's own, system properties included) and the
 * task contexts passed with its tasks.
 */
final class SchedulerConstants {
	public static final int CORE_POOL_SIZE = TasksKt.CORE_POOL_SIZE;
	public static final int MAX_POOL_SIZE = TasksKt.MAX_POOL_SIZE;
	public static final long IDLE_WORKER_KEEP_ALIVE_NS = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;
	public static final String SCHEDULER_NAME = TasksKt.DEFAULT_SCHEDULER_NAME;

	/** The task mode that the scheduler runs as blocking: such tasks may take up to MAX_POOL_SIZE threads. */
	public static final int TASK_PROBABLY_BLOCKING = 1;
	public static final TaskContext NON_BLOCKING = new TaskContextImpl(0);
	/** UnlimitedIoDispatcher's tasks run as blocking ones, so they are not held to CORE_POOL_SIZE. */
	public static final TaskContext BLOCKING = new TaskContextImpl(TASK_PROBABLY_BLOCKING);

	private SchedulerConstants() {
	}
}

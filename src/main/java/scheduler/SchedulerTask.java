package scheduler;

/**
 * A runnable task with its submission time and task context.
 */
public abstract class SchedulerTask implements Runnable {
	public SchedulerTask(long submissionTime, TaskContext taskContext) {
		this.submissionTime = submissionTime;
		this.taskContext = taskContext;
	}

	public long submissionTime;

	public TaskContext taskContext;

	/**
	 * A default task has submission time 0 and the NON_BLOCKING context.
	 */
	public SchedulerTask(){
		this(0, SchedulerConstants.NON_BLOCKING);
	}
}

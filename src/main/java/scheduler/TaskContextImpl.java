package scheduler;

/**
 * TaskContext with a fixed mode whose after-task hook does nothing.
 */
final class TaskContextImpl implements TaskContext {
	private final int taskMode;

	public TaskContextImpl(int taskMode) {
        this.taskMode = taskMode;
    }

	@Override  public int taskMode() {
		return taskMode;
	}

	@Override      public void afterTask() {
        // Do nothing
    }
}

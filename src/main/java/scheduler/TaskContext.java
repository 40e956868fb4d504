/*
 * Task context: a mode value and a hook run after each task.
 */
package scheduler;

public interface TaskContext {
	public void afterTask();
	public int taskMode();
}

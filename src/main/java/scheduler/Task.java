/*
 * Runnable scheduler task that runs a wrapped block and then notifies its task context.
 */
package scheduler;

import kotlinx.coroutines.DebugStringsKt;

public final class Task extends SchedulerTask {
	public final Runnable block;
	public Task(Runnable block, long submissionTime, TaskContext taskContext) {
		super(submissionTime, taskContext);
		this.block = block;
	}

	@Override
	public void run() {
		try {
			block.run();
		} finally {
			// In finally so afterTask runs even when the block throws.
			taskContext.afterTask();
		}
	}

	@Override  public String toString () {
		// Shows the block's class and hex address, the submission time and the context.
		return "Task["+DebugStringsKt.getClassSimpleName(block)+'@'+DebugStringsKt.getHexAddress(block)+", "+submissionTime+", "+taskContext+ ']';
	}
}

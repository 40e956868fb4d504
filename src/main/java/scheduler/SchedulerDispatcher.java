/*
 * Coroutine dispatcher that owns a CoroutineScheduler built from its pool settings. Ordinary
 * dispatch sends work as non-blocking, dispatchYield does the same with the fair flag set, and
 * enqueue lets callers such as the unlimited IO dispatcher mark work as blocking through a
 * TaskContext. The scheduler also serves as this dispatcher's Executor.
 */
package scheduler;

import java.util.concurrent.Executor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
	/**
	 * Reads the four pool fields, so it may only run after the constructor has assigned them.
	 */
	private final CoroutineScheduler createScheduler() {
		return new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
	}
	private final int corePoolSize;
	
	private final int maxPoolSize;
	
	private final long idleWorkerKeepAliveNs;
	
	private final String schedulerName;

	private CoroutineScheduler coroutineScheduler;

	public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must stay after the field assignments; called earlier it would build the scheduler from
        // zero sizes and a null name.
        this.coroutineScheduler = createScheduler();
    }
	/**
	 * fair is passed through unchanged to the scheduler's dispatch.
	 */
	public final void enqueue( Runnable block,  TaskContext context,  boolean fair) {
		// The library's scheduler takes a task context as a boolean: true for a blocking task.
		coroutineScheduler.dispatch(block, context.taskMode() == SchedulerConstants.TASK_PROBABLY_BLOCKING, fair);
	}
	@Override
	public Executor getExecutor() {
		return coroutineScheduler;
	}
	@Override
	public void dispatch( CoroutineContext context,  Runnable block) {
		// Non-blocking, unfair dispatch; the coroutine context argument is not used.
		coroutineScheduler.dispatch(block, TasksKt.NonBlockingContext, false);
	}
	@Override
	public void dispatchYield( CoroutineContext context,  Runnable block) {
		// Same as dispatch but with fair set to true.
		coroutineScheduler.dispatch(block, TasksKt.NonBlockingContext, true);
	}
}

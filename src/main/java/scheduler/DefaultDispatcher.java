/*
 * Singleton dispatcher built on a scheduler sized by SchedulerConstants; closing it is refused,
 * and it reports itself as Dispatchers.Default.
 */
package scheduler;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public final class DefaultDispatcher extends SchedulerDispatcher {

	public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

	private DefaultDispatcher() {
		super(SchedulerConstants.CORE_POOL_SIZE, SchedulerConstants.MAX_POOL_SIZE, SchedulerConstants.IDLE_WORKER_KEEP_ALIVE_NS, SchedulerConstants.SCHEDULER_NAME);
	}
	@Override
	public void close() {
		// Closing would stop the shared scheduler that the unlimited IO dispatcher also enqueues
		// onto.
		throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
	}
	/**
	 * A parallelism at or above the core pool size returns this dispatcher itself.
	 */
	@Override
	public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
		LimitedDispatcherKt.checkParallelism(parallelism);
		// Below the core pool size, the parent's limitedParallelism builds a limited view;
		// checkParallelism first rejects invalid values.
		return  (parallelism >= SchedulerConstants.CORE_POOL_SIZE) ? this : super.limitedParallelism(parallelism, name);
	}
	@Override
	public String toString() {
		return "Dispatchers.Default";
	}
}

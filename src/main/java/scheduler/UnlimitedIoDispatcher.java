/*
 * Singleton dispatcher that sends every block to the Default dispatcher's scheduler marked as
 * blocking, with dispatchYield setting the fair flag; parallelism requests at or above the maximum
 * pool size return this dispatcher itself.
 */
package scheduler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

final class UnlimitedIoDispatcher extends CoroutineDispatcher {
	private UnlimitedIoDispatcher() {

	}
	public static final UnlimitedIoDispatcher INSTANCE = new UnlimitedIoDispatcher();
	@Override        public void dispatch( CoroutineContext context,  Runnable block) {
		// Blocks go to the Default scheduler tagged BLOCKING; the given context is ignored.
		DefaultDispatcher.INSTANCE.enqueue(block, SchedulerConstants.BLOCKING, false);
	}

	/**
	 * Same routing as dispatch, but fair is true.
	 */
	@Override        public void dispatchYield( CoroutineContext context,  Runnable block) {
		DefaultDispatcher.INSTANCE.enqueue(block, SchedulerConstants.BLOCKING, true);
	}

	@Override  public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
		LimitedDispatcherKt.checkParallelism(parallelism);
		// Smaller limits go to the parent's limitedParallelism after checkParallelism validates
		// the value.
		return parallelism >= SchedulerConstants.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism, name);
	}
}

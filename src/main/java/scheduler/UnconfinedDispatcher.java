package scheduler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

final class UnconfinedDispatcher extends CoroutineDispatcher {
	private UnconfinedDispatcher() {

	}
	public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();
	@Override        public void dispatch( CoroutineContext context,  Runnable block) {
		// Blocks go to the Default scheduler tagged UNCONFINED_TASK; the given context is ignored.
		DefaultDispatcher.INSTANCE.enqueue(block, SchedulerConstants.UNCONFINED_TASK, false);
	}

	@Override        public void dispatchYield( CoroutineContext context,  Runnable block) {
		DefaultDispatcher.INSTANCE.enqueue(block, SchedulerConstants.UNCONFINED_TASK, true);
	}

	@Override  public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
		LimitedDispatcherKt.checkParallelism(parallelism);
		// Returns this only when parallelism reaches MAX_POOL_SIZE; smaller values go to the
		// superclass.
		return parallelism >= SchedulerConstants.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism, name);
	}
}

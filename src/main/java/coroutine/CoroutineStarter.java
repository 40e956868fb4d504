package coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import result.Continuations;

public abstract class CoroutineStarter {
	/// Resumes the intercepted continuation with Unit; a startup failure is passed to completion.
	public static final void startCoroutine( Continuation continuation,  Continuation completion) {
		// Interception also sits inside the try, so a failure there reaches completion too.
		try {
			Continuation c = IntrinsicsKt.intercepted(continuation);

			Continuations.resumeDefault(c, Unit.INSTANCE,  null, 2, null);
		}  catch (Throwable throwable) {
			// Exception during coroutine startup, resume the completion instance immediately with the exception
			resumeWithException(completion, throwable);
		}
	}
	/// Starts a coroutine with receiver type R and result type T.
	public static final  void startCoroutine( Function2 block,  Object receiver,  Continuation completion,  Function1 onCancellation) {
		try {
			// Both creating and intercepting the coroutine sit inside the try, so an error while
			// building it also reaches completion instead of being lost.
			Continuation c = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));

			Continuations.resume(c, Unit.INSTANCE, onCancellation);
		}  catch (Throwable throwable) {
			// Exception during coroutine startup, resume the completion instance immediately with the exception
			resumeWithException(completion, throwable);
		}
	}

	/**
	 * The completion is resumed with the failure first, and then the same throwable is rethrown,
	 * so the caller of startCoroutine sees it as well.
	 */
	private static final void resumeWithException( Continuation completion,  Throwable e) {
        completion.resumeWith(ResultKt.createFailure(e));
        CoroutineStarter.<RuntimeException>sneakyThrow(e);
    }

	/// Rethrows the throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void sneakyThrow(Throwable e) throws T {
		// The cast is erased at runtime, so a checked exception passes through without a throws
		// clause.
		throw (T) e;
	}
	/// Starts a coroutine with receiver type R and result type T.
	public static  void startCoroutineDefault(Function2 block,  Object receiver,  Continuation completion, Function1 onCancellation ,int mask, Object marker) {
		// Bit 4 of the mask means the caller left out onCancellation, so it falls back to null.
		if ((mask & 4) != 0) {
			onCancellation = null;
		}
		startCoroutine(block, receiver, completion, onCancellation);
	}
}

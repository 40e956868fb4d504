/*
 * Starts suspend lambdas directly in the calling thread by casting each to a two-argument function
 * that takes a receiver and a continuation, so the block runs without going through a dispatcher.
 * The file-level Suppress is what lets this code reach kotlinx.coroutines internals such as
 * makeCompletingOnce, CompletedExceptionally and the thread-context helpers.
 * startCoroutineCancellable delivers the outcome through a continuation. The two undispatched
 * variants instead return the value to the caller, or COROUTINE_SUSPENDED while the block or its
 * children are still running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE")

package coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.unboxState

import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

object CoroutineUtils {
    // Runs the block in the caller's thread with the completion's context installed.
    @JvmStatic
    fun startCoroutineCancellable(
        block: suspend (Any?) -> Any?,
        receiver: Any?,
        completion: Continuation<Any?>
    ) {
        // The probed wrapper is what the block receives and what gets resumed, so the success and
        // failure paths both go through it.
        val probedCompletion = probeCoroutineCreated(completion)

        val result = try {
            val context = completion.context
            // Thread-local context elements are installed only for the block's synchronous part,
            // and the finally restores the previous values even when the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, probedCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw before the first suspension is handed to the continuation as a failure
            // instead of reaching the caller, and the return skips the success resume.
            probedCompletion.resumeWith(kotlin.Result.failure(e))
            return
        }

        // COROUTINE_SUSPENDED means the block will resume the continuation itself later, so
        // resuming here too would complete it twice.
        if (result !== COROUTINE_SUSPENDED) {
            probedCompletion.resumeWith(kotlin.Result.success(result))
        }
    }

    /**
     * Runs the block with the scope coroutine as its own continuation. A throw is wrapped in
     * CompletedExceptionally so that it goes through the same completion step as a normal value.
     */
    @JvmStatic
    fun startUndispatchedOrReturn(
        coroutine: ScopeCoroutine<Any?>,
        receiver: Any?,
        block: suspend (Any?) -> Any?
    ): Any? {
        val result = try {
            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // The job moves toward completion with the result. While children are still running it
        // reports COMPLETING_WAITING_CHILDREN, which the caller then sees as suspension.
        val state = coroutine.makeCompletingOnce(result)
        return when {
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            // A failure of the block or of a child is thrown to the caller; otherwise unboxState
            // strips any internal wrapper from the final value.
            state is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }

    // Like startUndispatchedOrReturn, but a cancellation raised by this very coroutine
    // yields the block's own result instead of being rethrown.
    @JvmStatic
    fun startUndispatchedOrReturnIgnoreTimeout(
        coroutine: ScopeCoroutine<Any?>,
        receiver: Any?,
        block: suspend (Any?) -> Any?
    ): Any? {
        val result = try {
            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(result)
        return when {
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            state is CompletedExceptionally -> {
                // A JobCancellationException whose job is this very coroutine means it cancelled
                // itself, for example on a timeout, rather than failing from elsewhere.
                val isDirectChildCancellationException = state.cause.let {
                    it is JobCancellationException && it.job === coroutine
                }
                if (isDirectChildCancellationException) {
                    // When the block itself threw, that original exception surfaces. Otherwise the
                    // block's raw result is returned, not the completion state.
                    if (result is CompletedExceptionally) {
                        throw result.cause
                    } else {
                        result
                    }
                } else {
                    // Any other cause, such as a child's failure or a cancellation coming from a
                    // parent, is rethrown.
                    throw state.cause
                }
            }
            else -> state.unboxState()
        }
    }
}

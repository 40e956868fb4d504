/*
 * Hands out a lazily created CPU pool from ThreadUtils and one shared main-thread executor, and
 * posts delayed work to the main Handler. Each getter creates its executor on the first call and
 * returns that same executor afterwards. postDelayed also creates the main executor first, so the
 * cast that follows finds it.
 */
package executor

import android.os.Handler
import com.blankj.utilcode.util.ThreadUtils
import java.util.concurrent.Executor

object AppExecutors {

    /** The object itself, for Java callers. */
    @JvmField
    val instance = this

    private var cpuExecutor: Executor? = null

    @Volatile
    private var mainExecutor: Executor? = null

    /**
     * 懒加载CPU线程池
     */
    private fun initCpuPool() {
        if (cpuExecutor == null) {
            cpuExecutor = ThreadUtils.getCpuPool()
        }
    }

    /**
     * The lock and the volatile field work together, so concurrent first calls create only one
     * MainThreadExecutor.
     */
    @Synchronized
    private fun initMainExecutor() {
        if (mainExecutor == null) {
            mainExecutor = MainThreadExecutor()
        }
    }

    fun getCpuExecutor(): Executor? {
        initCpuPool()
        return cpuExecutor
    }

    fun getMainExecutor(): Executor? {
        initMainExecutor()
        return mainExecutor
    }

    /**
     * 主线程runnable
     * @param delayTs 延迟毫秒
     */
    fun postDelayed(runnable: Runnable?, delayTs: Long) {
        initMainExecutor()
        (mainExecutor as? MainThreadExecutor)?.postDelayed(runnable, delayTs)
    }

    /**
     * 主线程执行器，非主线程提交的任务投递到主线程Handler
     */
    private class MainThreadExecutor : Executor {

        companion object {
            /**
             * One Handler, held in the companion, serves every instance.
             */
            private val mainHandler: Handler = ThreadUtils.getMainHandler()
        }

        fun postDelayed(runnable: Runnable?, delayTs: Long) {
            // A null runnable fails here with a NullPointerException.
            mainHandler.postDelayed(runnable!!, delayTs)
        }

        override fun execute(command: Runnable) {
            // Runs the command inline when the current thread is named "main"; otherwise queues it
            // on the main Handler to run later.
            if (Thread.currentThread().name == "main") {
                command.run()
            } else {
                mainHandler.post(command)
            }
        }
    }

}

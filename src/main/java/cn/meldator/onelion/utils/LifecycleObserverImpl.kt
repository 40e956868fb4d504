/*
 * Turns the owner-taking DefaultLifecycleObserver callbacks into no-argument hooks that subclasses
 * override. It also keeps the destroyed, started and resumed flags for subclasses to read.
 */
package cn.meldator.onelion.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class LifecycleObserverImpl(val owner: LifecycleOwner) : DefaultLifecycleObserver {
    @JvmField
    var destroyed: Boolean = false
    @JvmField
    var started: Boolean = false
    /**
     * resumed starts as true before any onResume arrives. It is volatile so that reads from other
     * threads see the changes made by pause and resume.
     */
    @JvmField
    @Volatile
    var resumed: Boolean = true

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        this.onDestroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        this.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        this.onResume()
    }

    open fun onStart() {}

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        this.onStart()
    }

    open fun onStop() {}

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        this.onStop()
    }

    /**
     * A subclass that overrides this must call super, so that the observer is removed from the
     * owner's lifecycle and gets no further callbacks.
     */
    open fun onDestroy() {
        destroyed = true
        owner.lifecycle.removeObserver(this)
    }

    open fun onPause() {
        resumed = false
    }

    open fun onResume() {
        destroyed = false
        resumed = true
    }
}

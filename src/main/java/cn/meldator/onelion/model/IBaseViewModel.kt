package cn.meldator.onelion.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle hooks of a screen's view model.
 */
interface IBaseViewModel {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onAny(owner: LifecycleOwner, event: Lifecycle.Event)
}

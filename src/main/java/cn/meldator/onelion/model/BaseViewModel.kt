/*
 * Base view model that ties a lazily built CompositeDisposable to onCleared and exposes one
 * untyped MutableLiveData. Its lifecycle hooks are empty overrides that subclasses may fill. Every
 * navigation and fragment-creation helper passes its arguments straight to FragmentRouter, so view
 * models can route without holding a router themselves.
 */
package cn.meldator.onelion.model

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.Postcard
import io.reactivex.disposables.CompositeDisposable
import router.FragmentRouter

open class BaseViewModel : ViewModel(), IBaseViewModel {

    /**
     * Built on first access, and onCleared touches it, so clearing creates the container even when
     * nothing was ever added.
     */
    private val disposables: CompositeDisposable by lazy {
        createDisposables()
    }

    /**
     * The type is Any, so observers must cast whatever they receive.
     */
    private val liveData = MutableLiveData<Any>()

    fun getLiveData() = liveData

    private fun createDisposables(): CompositeDisposable {
        return CompositeDisposable()
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every added subscription but keeps the container usable, unlike
        // dispose().
        disposables.clear()
    }

    /**
     * ========== 页面跳转 ==========
     */

    /**
     * 路由跳转
     */
    fun navigateTo(path: String) {
        FragmentRouter.navigateTo(path)
    }

    fun navigateWithArg(path: String, key: String, value: Any) {
        FragmentRouter.navigateWithArg(path, key, value)
    }

    fun navigateWithCallback(path: String, block: (Postcard) -> Unit) {
        FragmentRouter.navigateWith(path, block)
    }

    /**
     * Fragment路由 - 创建Fragment
     */
    fun createFragment(path: String): Fragment {
        return FragmentRouter.createFragment(path)
    }

    fun createFragmentWithArg(path: String, key: String, value: Any): Fragment {
        return FragmentRouter.createFragmentWithArg(path, key, value)
    }

}

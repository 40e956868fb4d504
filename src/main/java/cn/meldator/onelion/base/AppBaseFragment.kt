/*
 * Base fragment that inflates a subclass layout, applies ImmersionBar status-bar styling, ties
 * subclass-supplied lifecycle observers to the fragment and runs the initViews, initData and
 * initEvents hooks at most once per created view. Arguments go to initArgs on attach, observers
 * are added in onCreate and removed in onDestroy. The init hooks run either in onViewCreated or,
 * when isLazyInit is true (the default), on the first onResume after the view is created. The
 * mInitialized flag, reset in onCreateView, makes a recreated view initialize again while repeated
 * resumes do not.
 */
package cn.meldator.onelion.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.gyf.immersionbar.ImmersionBar

@Suppress("unused")
abstract class AppBaseFragment : Fragment() {

    /**
     * Set in onCreateView; findViewById dereferences it with !!, so it may only be called after
     * the view has been created.
     */
    protected var mRootView: View? = null

    /* 是否已完成初始化 */
    private var mInitialized = false

    /**
     * Called at the very start of onCreate, before the superclass call and before observers are
     * registered.
     */
    protected open fun beforeOnCreate() {

    }

    fun <V : View?> findViewById(@IdRes paramInt: Int): V {
        return mRootView!!.findViewById(paramInt)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle = arguments
        if (bundle != null) {
            initArgs(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        beforeOnCreate()
        super.onCreate(savedInstanceState)
        registerLifecycleObservers(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reset so that a view recreated for the same fragment instance, for example when
        // returning from the back stack, runs loadOnce again.
        mInitialized = false
        mRootView = inflater.inflate(getLayoutId(), container, false)
        val parent = mRootView?.parent
        if (parent is ViewGroup) {
            parent.removeView(mRootView)
        }
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        registerLifecycleObservers(false)
    }

    override fun onResume() {
        super.onResume()
        //延迟加载的话就在这里处理
        if (isLazyInit()) {
            loadOnce()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (transparentStatusBar()) {
            val titleBar = getTitleBar()
            if (titleBar != null) {
                ImmersionBar.with(this).titleBar(titleBar)
                    .statusBarDarkFont(statusBarDarkFont()).init()
            } else {
                ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont()).init()
            }
        } //不延迟加载的就在这里处理
        // With eager init the hooks run right after view creation; with lazy init onResume does it
        // instead.
        if (!isLazyInit()) loadOnce()

    }

    /*
     * 如果
     * 1、transparentStatusBar() 为true,且 getTitleBar() 不为空,则该视图作为标题栏适配状态栏
     * 2、transparentStatusBar() 为false,则 getTitleBar() 会被忽略
     * 如果要用到 getTitleBar() 需要在子类覆写 ，然后把 transparentStatusBar() 改为true */
    protected open fun getTitleBar(): View? {
        return null
    }


    protected open fun transparentStatusBar(): Boolean {
        return false
    }

    protected open fun statusBarDarkFont(): Boolean {
        return true
    }


    /**
     * 需要绑定到当前Fragment生命周期的观察者
     */
    open protected fun getLifecycleObservers(): MutableList<LifecycleObserver>? {
        return null
    }

    /**
     * 注册生命周期
     */
    private fun registerLifecycleObservers(register: Boolean) {
        // Called with true from onCreate and false from onDestroy; a null or empty list does
        // nothing.
        val list = getLifecycleObservers()
        if (!list.isNullOrEmpty()) {
            for (lifecycleObserver in list) {
                if (register) lifecycle.addObserver(lifecycleObserver)
                else lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }


    /**
     * 布局id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 保证只初始化一次
     */
    private fun loadOnce() {
        // This guard keeps onResume from repeating the hooks on every resume; the order is always
        // views, then data, then events.
        if (!mInitialized) {
            mInitialized = true
            initViews()
            initData()
            initEvents()
        }
    }

    /**
     * 获取参数
     */
    protected open fun initArgs(args: Bundle) {

    }

    /**
     * 初始化视图控件
     */
    protected open fun initViews() {}

    /**
     * 初始化数据
     */
    protected open fun initData() {
    }

    /**
     * 初始化控件事件
     */
    protected open fun initEvents() {

    }

    /**
     * 延迟加载
     */
    protected open fun isLazyInit(): Boolean {
        return true
    }

    /**
     * 结束activity
     */
    protected fun finishActivity() {
        // Skips the call when there is no host activity or it is already finishing or destroyed.
        activity?.takeUnless { it.isFinishing || it.isDestroyed }?.finish();
    }
}

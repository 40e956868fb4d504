package cn.meldator.onelion.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.LayoutDataViewBinding
import res.LayoutIds
import res.ViewIds

/**
 * 通用页面状态管理器
 *
 * 1. 管理加载、空状态、网络错误、服务器错误视图。
 * 2. 支持自定义布局
 */
class PageStateController(private var binding: LayoutDataViewBinding?) {

    private val loadConfigTag = "LoadConfig"
    private val loadingKey = "loading"
    private val emptyKey = "empty"
    private val netErrorKey = "net_error"
    private val serverErrorKey = "server_error"
    private val reloadButtonIdKey = "net_error_reload_id"

    private val stateCodes = mutableMapOf<String, Int>()

    private var retryAction: () -> Unit = {}

    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }

    /**
     * 注册状态值并检查是否需要显示视图。
     * @return 如果状态值已存在（即不是第一次设置），返回 true，否则返回 false。
     */
    private fun tryRegister(key: String, layoutId: Int): Boolean {
        // Returns true only when the key was already present. The first layoutId stored for a key
        // is kept, and later ones are ignored.
        val isRegistered = stateCodes.containsKey(key)
        if (!isRegistered) {
            stateCodes[key] = layoutId
        }
        return isRegistered
    }

    private fun onRetryClick(view: View) {
        retryAction()
    }

    /**
     * 从 Activity 恢复状态
     * @param activity 用于恢复状态的 BaseActivity
     */
    private fun restoreStates(activity: BaseActivity<*, *>) {
        val loadConfig = activity.loadConfig

        // Each show call skips keys this controller already registered, so restoring twice adds no
        // duplicate views.
        loadConfig.stateCodes.get(loadingKey)?.let {
            showLoading(activity, it)
        }
        loadConfig.stateCodes.get(emptyKey)?.let {
            showEmpty(activity, it)
        }
        loadConfig.stateCodes.get(netErrorKey)?.let {
            // A missing button id becomes 0, so the restored view gets no retry listener.
            val buttonId = loadConfig.stateCodes[reloadButtonIdKey] ?: 0
            showNetError(activity, it, buttonId)
        }
        loadConfig.stateCodes.get(serverErrorKey)?.let {
            showServerError(activity, it)
        }
    }

    /**
     * 从 Fragment 恢复状态
     * @param fragment 用于恢复状态的 Fragment，其依附的 Activity 必须是 BaseActivity 的子类
     */
    fun restoreFromFragment(fragment: Fragment) {
        (fragment.activity as? BaseActivity<*, *>)?.let {
            restoreStates(it)
        }
    }

    /**
     * 切换内容视图的可见性
     * @param showContent true 显示主内容区，false 则显示页脚区
     * @return [PageStateController] 支持链式调用
     */
    fun toggleContent(showContent: Boolean = true): PageStateController {
        binding?.apply {
            // isVisible = false also sets GONE, so these frames all end up GONE. Left, right and
            // top are hidden whichever branch runs.
            leftFrame?.isGone = true
            rightFrame?.isVisible = false
            topFrame?.isVisible = false
            if (showContent) {
                bodyFrame?.isVisible = true
                footerFrame?.isGone = true
            } else {
                bodyFrame?.isGone = true
                footerFrame?.isVisible = true
            }
        }
        return this
    }

    /**
     * 显示空状态视图 (为空，数据缺失)
     * @param context 用于 inflate 布局的 Context
     * @param layoutId 空状态布局资源 ID
     * @return [PageStateController] 支持链式调用
     */
    fun showEmpty(context: Context, layoutId: Int): PageStateController {
        // Inflates into footerFrame only on the first call. Repeats do nothing until release()
        // clears the keys.
        if (!tryRegister(emptyKey, layoutId)) {
            binding?.footerFrame?.run { addView(LayoutInflater.from(context).inflate(layoutId, null)) }
        }
        return this
    }

    /**
     * 显示加载中视图
     * @param context 用于 inflate 布局的 Context
     * @param layoutId 加载中布局资源 ID
     * @return [PageStateController] 支持链式调用
     */
    fun showLoading(context: Context, layoutId: Int): PageStateController {
        // Loading goes into leftFrame, which toggleContent always hides and showReloadView leaves
        // unchanged.
        if (!tryRegister(loadingKey, layoutId)) {
            binding?.leftFrame?.run { addView(LayoutInflater.from(context).inflate(layoutId, null)) }
        }
        return this
    }

    /**
     * 显示网络错误视图
     *
     * @param context 用于 inflate 布局的 Context
     * @param layoutId 网络错误布局资源 ID
     * @param buttonId 刷新按钮的 ID，用于设置点击事件。如果为 0，则不设置。
     * @return 当前 [PageStateController] 实例，以便链式调用。
     */
    fun showNetError(context: Context, layoutId: Int, buttonId: Int): PageStateController {
        // A repeated call returns before inflating, so the first button id and listener stay in
        // place.
        if (tryRegister(netErrorKey, layoutId)) return this

        val view = LayoutInflater.from(context).inflate(layoutId, null)
        binding?.rightFrame?.run { addView(view) }

        if (buttonId != 0) {
            view.findViewById<View>(buttonId).setOnClickListener { onRetryClick(it) }
        }

        // Recorded under its own key next to the layout id, including 0 when there is no button.
        stateCodes[reloadButtonIdKey] = buttonId
        return this
    }

    /**
     * 显示服务器错误视图
     * @param context 用于 inflate 布局的 Context
     * @param layoutId 服务器错误布局资源 ID
     * @return [PageStateController] 支持链式调用
     */
    fun showServerError(context: Context, layoutId: Int): PageStateController {
        if (!tryRegister(serverErrorKey, layoutId)) {
            binding?.topFrame?.run { addView(LayoutInflater.from(context).inflate(layoutId, null)) }
        }
        return this
    }

    /**
     * 释放资源
     */
    fun release() {
        // After release, show calls still register keys but add no views, because binding is null.
        this.binding = null
        stateCodes.clear()
    }

    /**
     * 只显示独立的 RightFrame，其中是网络错误视图和它的重试按钮
     */
    fun showReloadView(): PageStateController {
        binding?.let { showNetError(it.root.context, LayoutIds.netErrorLayout, ViewIds.netErrorRetry) }
        binding?.apply {
            bodyFrame?.isGone = true
            footerFrame?.isGone = true
            topFrame?.isGone = true
            rightFrame?.isVisible = true
        }
        return this
    }

}

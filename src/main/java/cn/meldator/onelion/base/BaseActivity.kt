/*
 * Base activity that wraps a subclass ViewBinding inside a shared frame layout with a title bar,
 * body and footer frames and a background image, creates a ViewModel whose type comes from the
 * second generic argument, and runs a fixed startup sequence. onCreate inflates the frame and its
 * PageStateController first, then sets up a transparent status bar with insets padding. It then
 * runs initContentView, initView, initViewModel, initData and initListener in that order. When
 * showNetErrorView is true, requestData runs during content setup if the network is connected;
 * otherwise the reload view is shown, and the retry action calls requestData once a connection
 * exists. It also provides title-bar setters, toasts, loading and VIP dialogs, and a resume hook
 * that skips the first resume.
 */
package cn.meldator.onelion.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cn.meldator.onelion.databinding.LayoutDataViewBinding
import cn.meldator.onelion.databinding.WorkLoadingLayoutBinding
import cn.meldator.onelion.model.BaseViewModel
import cn.meldator.onelion.view.TitleBarView
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import cn.meldator.onelion.view.dialog.PageStateController
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import res.ColorIds
import res.DrawableIds
import res.StringResources
import app.ui.DialogHelper
import app.ui.ImageLoader
import app.ui.TextInputUtils as ResourceUtils
import app.ui.StatusBarUtils
import chat.ToastHelper
import app.ui.VipPayNavigationHelper
import executor.AppExecutors
import java.lang.reflect.ParameterizedType

/**
 * V is the subclass binding placed in the frame's body; VM must be written as the second type
 * argument directly in the subclass declaration for the reflective lookup in initContentView to
 * find it.
 */
abstract class BaseActivity<V : ViewBinding, VM : BaseViewModel> : AppBaseActivity() {

    var sendMore: ImageButton? = null
    /**
     * False until the first onResume, which uses it to suppress onResumeTwo on initial entry.
     */
    private var hasResumedOnce = false
    var titleBarView: TitleBarView? = null
    var flData: FrameLayout? = null
    /**
     * Created in onCreate before any other setup, so it is ready when initContentView calls
     * showReloadView or setRetryAction; released in onDestroy.
     */
    lateinit var loadConfig: PageStateController
    var flEmpty: FrameLayout? = null
    var topBgView: AppCompatImageView? = null
    lateinit var binding: V
    lateinit var viewModel: VM
    private var loadingDialog: CommonDialog? = null
    private lateinit var dataViewBinding: LayoutDataViewBinding

    abstract fun onCreateViewBinding(inflater: LayoutInflater): V

    protected open fun beforeLayout() {
        // A window feature has to be requested before content is set, which is why onCreate calls
        // this before anything else.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    protected open fun hideNavigationBar() {
        //隐藏底部导航栏
        BarUtils.setNavBarVisibility(this, false)
    }

    protected open fun isHideNavigationBar(): Boolean {//默认显示底部导航栏
        return false
    }

    protected open fun isMatchHeight(): Boolean {//默认不匹配屏幕高度
        return false
    }

    protected open fun isMatchHeightView() {
        val controller = ViewCompat.getWindowInsetsController(window.decorView)
        if (controller != null) {
            // 隐藏系统UI
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        window.statusBarColor = Color.TRANSPARENT
        // Sets the legacy fullscreen layout flag on the window attributes after hiding the bars,
        // so content lays out behind them.
        window.attributes = window.attributes.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    open fun <T : ViewModel> createViewModel(activity: FragmentActivity, cls: Class<T>): T {
        return ViewModelProvider(activity).get(cls)
    }

    @Suppress("UNCHECKED_CAST")
    private fun initContentView() {
        // The subclass binding is created first but only shown after it is added into bodyFrame of
        // the shared frame layout, which is what setContentView receives.
        binding = onCreateViewBinding(layoutInflater)
        titleBarView = dataViewBinding.titleBar
        sendMore = dataViewBinding.backButton
        flData = dataViewBinding.bodyFrame
        flEmpty = dataViewBinding.footerFrame
        topBgView = dataViewBinding.backImage
        flData?.addView(binding.root)
        titleBarView?.setLeftImage(DrawableIds.defaultLeftImage)
        setContentView(dataViewBinding.root)
        if (isMatchHeight()) {
            isMatchHeightView()
        }
        if (isHideNavigationBar()) {
            hideNavigationBar()
        }
        StatusBarUtils.setStatusBar(this, titleBarView, statusBarDarkFont())
        //统一竖屏展示
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 从泛型父类中取出ViewModel的类型
        val genericSuperclass = javaClass.genericSuperclass
        // Example: for class Foo : BaseActivity<FooBinding, FooViewModel>, actualTypeArguments is
        // [FooBinding, FooViewModel] and index 1 gives FooViewModel; if the direct superclass is
        // not parameterized, a plain BaseViewModel is created instead.
        val viewModelClass =
            (if (genericSuperclass is ParameterizedType) {
                genericSuperclass.actualTypeArguments[1] as Class<BaseViewModel>
            } else {
                BaseViewModel::class.java
            })

        if (!showToolBar()) {
            titleBarView?.visibility = View.GONE
        }
        // ViewModelProvider with this activity as owner returns the same instance across
        // configuration changes.
        viewModel = createViewModel(this, viewModelClass) as VM

        if (showNetErrorView()) {
            // This requestData call happens inside initContentView, so it runs before initView,
            // initViewModel and initData in onCreate.
            if (NetworkUtils.isConnected()) {
                requestData()
            } else {
                loadConfig.showReloadView()
            }
        }
        // Set whether or not showNetErrorView is true; offline, the retry does nothing, and online
        // it requests data and switches back to content.
        loadConfig.setRetryAction { requestDataIfOnline(this) }
    }

    private fun setupTransparentStatusBar() {
        // 设置状态栏透明
        window.statusBarColor = Color.TRANSPARENT

        val decorView = window.decorView
        // These layout flags let content extend under the status bar; the insets listener then
        // pads only the sides and bottom.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 监听系统UI变化
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
            applyWindowInsetsPadding(this, view, insets)
        }

        // 监听系统UI可见性变化
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            syncSystemUiVisibility(decorView, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, visibility)
        }

        // 确保初始时应用正确的系统UI标志
        decorView.post {
            // Posting waits until the decor view has been laid out, then applies the transparent
            // color and the same layout flags once more.
            applyStatusBarTransparent(this, decorView, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        beforeLayout()
        dataViewBinding = LayoutDataViewBinding.inflate(
            layoutInflater
        )
        loadConfig =
            PageStateController(
                dataViewBinding
            )
        // dataViewBinding and loadConfig are built before super.onCreate, and ARouter injection
        // runs after it, so injected fields are set for every init step that follows.
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        setupTransparentStatusBar()

        initContentView()
        initView()
        initViewModel()
        initData()
        initListener()
    }

    protected open fun showToolBar(): Boolean {
        return true
    }

    protected open fun statusBarDarkFont(): Boolean {
        return true
    }

    abstract fun initViewModel()

    abstract fun showNetErrorView(): Boolean

    /**
     * Only Int and String are handled and other types are ignored. Kotlin picks the most specific
     * overload, so this version is reached only when the argument's static type is Any, and a
     * String then skips the check in setToolTitle(String).
     */
    protected fun setToolTitle(any: Any) {
        when (any) {
            is Int -> {
                titleBarView?.setTitle(any)
            }
            is String -> {
                titleBarView?.setTitle(any)
            }
        }
    }


    protected fun setToolTitle(res: String) {
        // A title containing this host string is dropped and the current title stays unchanged.
        if (res.contains("www.vendor.example")) return

        titleBarView?.setTitle(res)
    }

    protected fun setRightTitle(res: String) {
        titleBarView?.setRightText(res)
    }

    protected fun setRightTitle(@StringRes id: Int) {
        titleBarView?.setRightText(id)
    }

    protected fun setToolTitle(@StringRes id: Int) {
        titleBarView?.setTitle(id)
    }

    protected fun setToolBarVisibility(visibility: Int) {
        titleBarView?.visibility = visibility
    }

    protected fun setRightClickListener(listener: (View) -> Unit) {
        titleBarView?.setOnRightClickListener {
            listener.invoke(it!!)
        }

    }

    protected fun setRightImage(@DrawableRes id: Int) {
        titleBarView?.setRightImage(id)

    }

    protected fun setLeftImage(@DrawableRes id: Int) {
        titleBarView?.setLeftImage(id)
    }

    /**
     * 底部数据显示
     */
    fun showBottom(any: Any) {
        ToastHelper.showBottom(any)
    }

    fun showLong(any: Any) {
        ToastHelper.showLong(any)
    }

    fun showShort(any: Any) {
        ToastHelper.showShort(any)
    }

    /**
     *  请求网络数据
     */
    abstract fun requestData()


    open fun keyEnable(): Boolean {
        return true
    }

    override fun needInit(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // The first resume only sets the flag; onResumeTwo fires from the second resume onward,
        // such as when returning from another activity.
        if (!hasResumedOnce) {//控制方法在第一次进入不会触发
            hasResumedOnce = true
            return
        }
        onResumeTwo()
    }

    protected open fun onResumeTwo() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the ViewModel, which is set during onCreate.
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    open fun addHeight(view: View) {
        BarUtils.addMarginTopEqualStatusBarHeight(view)
    }

    protected fun setWindowBackgroundColor(@ColorRes id: Int) {
        dataViewBinding.contentLayout.setBackgroundColor(ResourceUtils.getColorCompat(this, id))
    }

    protected open fun activityDestroy() {
    }

    override fun finish() {
        // activityDestroy runs on each finish() call, after the superclass has started finishing,
        // but not when the activity is destroyed without finish().
        super.finish()
        activityDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadConfig.release()
    }

    override fun onStart() {
        super.onStart()

    }

    fun setToolTitleColor(color: Int) {
        titleBarView?.setTitleColor(color)
    }

    /**
     * Builds a centered loading dialog from a freshly inflated layout and returns it at once; the
     * GIF load and show2 are handed to the main executor, so the dialog may not be visible yet
     * when this returns.
     */
    fun showLoad():CommonDialog{
            val binding: WorkLoadingLayoutBinding = WorkLoadingLayoutBinding.inflate(
                LayoutInflater.from(this)
            )
            val dialog=  CommonDialog.build (this) {
                buildLoadingDialogConfig(binding, this@BaseActivity, this)
            }
            AppExecutors.getMainExecutor()?.execute {
                loadLoadingGif(this, binding, dialog)
            }

            return  dialog
    }
    /**
     * 显示加载弹窗
     */
    fun showLoadingDialog() {

        // Dismissing first means loadingDialog tracks only the newest loading dialog.
        dismissLoadingDialog()
        loadingDialog = DialogHelper.showWorkLoading(this, true)

    }

    /**
     * 关闭加载弹窗
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss2()
    }

    /**
     * 显示VIP提示弹窗
     */
    protected fun showVip(title: String, content: String) {
        val dialog = CommonDialog.build( this) {
            buildVipDialogConfig(content, title, this@BaseActivity, this)
        }
        // Confirm calls VipPayNavigationHelper.navigateVipOrLogin with this activity.
        dialog.setBottomConfirmValidator { view -> onVipConfirmClick(this@BaseActivity, view) }
        dialog.show2()
    }

    /**
     * These helpers take the activity as a parameter, so lambdas in the instance methods pass
     * this@BaseActivity explicitly.
     */
    companion object {
        private fun buildLoadingDialogConfig(binding: WorkLoadingLayoutBinding, activity: BaseActivity<*, *>, builder: CommonDialog.Builder) {
            builder.setCustomView(binding.root)
            builder.setCancelable(true)
            builder.centerConfig.setTitle(activity.getString(StringResources.loadingText))
            builder.setGravity(CommonDialog.Gravity.GRAVITY_CENTER)
            builder.centerConfig.setButtonStyle(ButtonStyle.NONE)
            builder.centerConfig.setBackgroundColor(ColorIds.dialogBackground)
            builder.centerConfig.setCentered(false)
            builder.centerConfig.setLeftAligned(false)
        }

        private fun loadLoadingGif(activity: BaseActivity<*, *>, binding: WorkLoadingLayoutBinding, dialog: CommonDialog) {
            // Loads a bundled asset GIF into the loading image view, then shows the dialog.
            ImageLoader.loadImage(activity, "file:///android_asset/earthsearch.gif", binding.loadImg)
            dialog.show2()
        }

        private fun buildVipDialogConfig(content: String, title: String, activity: BaseActivity<*, *>, builder: CommonDialog.Builder) {
            builder.centerConfig.setContent(content)
            builder.centerConfig.setTitle(title)
            builder.centerConfig.setContentGravity(Gravity.START)
            builder.centerConfig.setConfirmText(activity.getString(StringResources.vipConfirmText))
            builder.centerConfig.setButtonStyle(ButtonStyle.SINGLE)
            builder.setCancelable(true)
        }

        private fun onVipConfirmClick(activity: BaseActivity<*, *>, view: View): Boolean {
            VipPayNavigationHelper.navigateVipOrLogin(activity)
            return true
        }

        private fun requestDataIfOnline(activity: BaseActivity<*, *>) {
            if (NetworkUtils.isConnected()) {
                activity.requestData()
                // After the request starts, the page switches back to content; offline, the reload
                // view stays.
                activity.loadConfig.toggleContent()
            }
        }

        private fun applyWindowInsetsPadding(activity: BaseActivity<*, *>, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding is 0 so the layout sits under the transparent status bar, while left,
            // right and bottom follow the system bar insets; returning the insets lets children
            // receive them too.
            activity.dataViewBinding.contentLayout.setPadding(
                systemBars.left, 0, systemBars.right, systemBars.bottom
            )
            return insets
        }

        private fun syncSystemUiVisibility(view: View, flags: Int, visibility: Int) {
            // Reapplies the layout flags only when the fullscreen bit is clear, that is when the
            // status bar has become visible again.
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                view.systemUiVisibility = flags
            }
        }

        private fun applyStatusBarTransparent(activity: BaseActivity<*, *>, view: View, flags: Int) {
            activity.window.statusBarColor = Color.TRANSPARENT
            view.systemUiVisibility = flags
        }
    }
}

/*
 * Shows a page in an AgentWeb-hosted WebView behind the route /app/WebViewActivity, using a URL,
 * title, session type and page id that the route's injector fills from intent extras. The first
 * onStart builds the WebView, loads mLoadUrl, applies file-access settings chosen by whether the
 * URL is a bundled asset, and registers a JavaScript bridge named Android. Later onStart calls
 * only run the page's showView function. When a page finishes loading, the toolbar shows the
 * passed-in title, or the page's own title if none was given. onDestroy releases the WebView and
 * deletes the webview folders under the cache and files directories.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.WebActivityLayoutBinding
import cn.meldator.onelion.model.WebViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import res.DimenIds

import app.ui.Logger
import app.ui.setThrottledClickListener

import router.FragmentRouter

import java.io.File
import java.lang.ref.WeakReference

@Route(path = "/app/WebViewActivity")
class WebViewActivity : BaseActivity<WebActivityLayoutBinding, WebViewModel>() {
    /**
     * Null until the first onStart. onStart checks whether this is null to decide between building
     * the WebView and only calling showView.
     */
    private var mAgentWeb: AgentWeb? = null

    /**
     * onStart compares this with exact asset paths, and configureSecureWebViewSettings checks its
     * android_asset prefix, so the exact spelling of the string decides both the layout and the
     * file-access settings.
     */
    @JvmField
    @Autowired(name = "Web_loadUrl")
    var mLoadUrl: String = ""

    @JvmField
    @Autowired(name = "chart_load_title")
    var mTitle: String = ""

    /**
     * -1 means no session was passed. initData shows the sendMore button only for values of 0 or
     * more.
     */
    @JvmField
    @Autowired(name = "QuestionChatType", required = false)
    var msgSessionType: Int = -1

    /**
     * Handed to the AndroidInterface constructor when the bridge is created in onStart.
     */
    @JvmField
    @Autowired(name = "NowPage")
    var nowPage: String = ""
    private var webInterface: AndroidInterface? = null
    /**
     * onPageFinished sets the toolbar title only while this is false.
     */
    private var isLoadTitle = false

    override fun showNetErrorView(): Boolean {
        return false
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): WebActivityLayoutBinding {
        return WebActivityLayoutBinding.inflate(layoutInflater)
    }

    override fun initViewModel() {
    }


    /**
     * Each value from 0 upward gets the same button, and the button always opens the history
     * session, whatever msgSessionType was.
     */
    override fun initData() {
        if (msgSessionType >= 0) {
            sendMore?.visibility = View.VISIBLE
            sendMore?.setThrottledClickListener {
                // Passes QuestionChatType.HISTORY's value under the same QuestionChatType key that
                // this activity reads its own session type from.
                FragmentRouter.navigateWithArg("/app/MessageActivity", "QuestionChatType", QuestionChatType.HISTORY.value)
            }
        }
    }

    override fun requestData() {

    }

    /**
     * 配置 WebView 安全设置
     */
    private fun configureSecureWebViewSettings() {
        // 通过 AgentWeb 获取 WebSettings
        val agentWebSettings = mAgentWeb?.agentWebSettings
        // Returns early when AgentWeb has not been built yet, so this must run after
        // createAgentWeb in onStart to have any effect.
        if (agentWebSettings == null) {
            return
        }

        val webSettings = agentWebSettings.webSettings ?: return

        // 禁用文件访问（除非必需）
        // 注意：对于 file:/// 协议的本地资源，可能需要启用文件访问
        // 如果加载的是 http/https 协议，可以禁用文件访问
        webSettings.setSupportZoom(true)              // 支持缩放
        webSettings.builtInZoomControls = true       // 启用内置缩放控制
        webSettings.displayZoomControls = false      // 隐藏缩放控制UI
        // 根据加载的 URL 类型决定文件访问策略
        // 对于本地资源（file:///），允许文件访问
        // 对于网络资源（http/https），禁用文件访问
        val isLocalResource = mLoadUrl.startsWith("file:///android_asset/")
        if (isLocalResource) {
            // 加载本地资源时，启用必要的文件访问权限
            webSettings.allowFileAccess = true
            webSettings.allowContentAccess = true
            // 允许从 file:// URL 访问本地资源
            webSettings.allowFileAccessFromFileURLs = true
            // Universal access stays off even for assets, so asset pages may reach other file URLs
            // but not other origins.
            webSettings.allowUniversalAccessFromFileURLs = false
        } else {
            // 加载网络资源时，禁用文件访问（安全考虑）
            webSettings.allowFileAccess = false
            webSettings.allowContentAccess = false
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
        }

        // 禁用混合内容（HTTPS 页面中加载 HTTP 资源）
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // 禁用地理位置访问（除非必需）
        webSettings.setGeolocationEnabled(false)

        // 禁用 JavaScript 弹窗
        webSettings.javaScriptCanOpenWindowsAutomatically = false

        // 设置缓存模式
        webSettings.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT

        Logger.logInfo(TAG, "WebView 安全设置已配置")
    }

    /**
     * 递归删除目录
     */
    private fun deleteDirectory(dir: File) {
        // Deletes depth-first: children go before their parent, because File.delete does not
        // remove a non-empty directory. If listFiles returns null, the children are skipped and
        // the delete call's failure is ignored.
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { child ->
                deleteDirectory(child)
            }
        }
        dir.delete()
    }

    /**
     * These fields are static, so they are shared by every instance of the activity. Each onCreate
     * overwrites fromActName.
     */
    companion object {
        const val TAG = "WebViewActivityClass"
        private var mUploadMsg: ValueCallback<Uri>? = null
        private var mUploadMsgForAndroid5: ValueCallback<Array<Uri>>? = null
        private var fromActName = ""

        /**
         * Completes any pending file-chooser callback with null before dropping it, so the page's
         * request is answered instead of left waiting.
         */
        private fun restoreUploadMsg() {
            if (mUploadMsg != null) {
                mUploadMsg?.onReceiveValue(null)
                mUploadMsg = null
            }
            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5?.onReceiveValue(null)
                mUploadMsgForAndroid5 = null
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, where this activity's lifecycle callbacks are dispatched, so
        // the value is the activity that was on top before this one. It is empty when there is
        // none.
        fromActName = ActivityUtils.getTopActivity()?.javaClass?.simpleName ?: ""
        super.onCreate(savedInstanceState)
    }

    /**
     * 处理 SSL 错误
     * 根据安全策略决定是否允许继续访问
     */
    private fun handleSslError(handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
        // With a missing handler or error, it returns without calling proceed or cancel.
        if (handler == null || error == null) {
            return
        }

        val url = error.url
        val errorCode = error.primaryError

        Logger.logWarn(TAG, "SSL 错误: URL=$url, 错误类型=$errorCode")

        // 检查是否为可信域名
        val isTrustedDomain = isTrustedUrl(url)

        // Only trusted URLs get a choice. Any other SSL error cancels the load without asking.
        if (isTrustedDomain) {
            // 对于可信域名，提示用户决定是否继续
            showSslErrorDialog(handler, url, errorCode)
        } else {
            // 对于不可信域名，取消请求（安全策略）
            Logger.logError(TAG, "SSL 错误：不受信任的域名，取消加载")
            handler.cancel()
        }
    }

    /**
     * 检查 URL 是否为可信域名
     */
    private fun isTrustedUrl(url: String?): Boolean {
        // A null or empty URL is never trusted.
        if (url.isNullOrEmpty()) return false

        // 本地文件始终可信
        if (url.startsWith("file:///android_asset/")) {
            return true
        }

        // 可信域名列表
        val trustedDomains = listOf(
            "localhost",
            "127.0.0.1",
        )

        return trustedDomains.any { domain ->
            url.contains(domain, ignoreCase = true)
        }
    }

    /**
     * 显示 SSL 错误对话框
     */
    private fun showSslErrorDialog(handler: android.webkit.SslErrorHandler, url: String, errorCode: Int) {
        // Any primaryError code outside these five gets the generic message. The dialog below
        // cannot be dismissed, so the handler is resolved only through one of its two buttons.
        val errorMessage = when (errorCode) {
            android.net.http.SslError.SSL_NOTYETVALID -> "SSL 证书尚未生效"
            android.net.http.SslError.SSL_EXPIRED -> "SSL 证书已过期"
            android.net.http.SslError.SSL_IDMISMATCH -> "SSL 证书域名不匹配"
            android.net.http.SslError.SSL_UNTRUSTED -> "SSL 证书不受信任"
            android.net.http.SslError.SSL_DATE_INVALID -> "SSL 证书日期无效"
            else -> "SSL 连接错误"
        }

        // 显示对话框让用户决定
        AlertDialog.Builder(this)
            .setTitle("安全警告")
            .setMessage("检测到 SSL 错误：$errorMessage\n\nURL: $url\n\n是否继续访问？")
            .setPositiveButton("继续") { _, _ ->
                Logger.logWarn(TAG, "用户选择继续访问 SSL 错误页面: $url")
                handler.proceed()
            }
            .setNegativeButton("取消") { _, _ ->
                Logger.logInfo(TAG, "用户取消访问 SSL 错误页面: $url")
                handler.cancel()
            }
            .setCancelable(false)
            .show()
    }

    @SuppressLint("NewApi", "SetJavaScriptEnabled", "JavascriptInterface")
    override fun onStart() {
        super.onStart()
        var rlp: RelativeLayout.LayoutParams
        // Builds the WebView only once per activity instance. A later onStart, such as after
        // returning from another screen, goes to the else branch.
        if (mAgentWeb == null) {
            // Only the exact twha5 index asset gets a fixed height from the dimension resource and
            // shows the scroll view. Every other URL copies the root's width and height layout
            // params, which may be MATCH_PARENT or WRAP_CONTENT constants rather than pixel sizes.
            rlp = if (mLoadUrl == "file:///android_asset/twha5/index.html") {
                RelativeLayout.LayoutParams(
                    binding.root.layoutParams.width,
                    resources.getDimension(DimenIds.webViewHeight).toInt()
                ).also {
                    binding.scrollView.visibility = View.VISIBLE
                }
            } else {
                RelativeLayout.LayoutParams(
                    binding.root.layoutParams.width,
                    binding.root.layoutParams.height
                )
            }

            // The builder steps run in order: attach to the root with rlp, add the progress
            // indicator, set both clients, create, ready, and finally go(mLoadUrl) to start the
            // load.
            mAgentWeb =
                AgentWeb.with(this)
                    .setAgentWebParent(binding.root, rlp)
                    .useDefaultIndicator()
                    .setWebChromeClient(ReWebChromeClient())
                    .setWebViewClient(object : WebViewClient() {
                        // For example, if mTitle is "" and the page's title is "Map", the toolbar
                        // shows "Map". If mTitle is "Help", it shows "Help" whatever the page
                        // says. A null page title leaves the toolbar unchanged.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            val pageTitle = view?.title
                            if (pageTitle != null) {
                                if (!isLoadTitle) {
                                    if (mTitle.isEmpty()) {
                                        setToolTitle(pageTitle)
                                    } else {
                                        setToolTitle(mTitle)
                                    }
                                }
                            }
                        }

                        // Defers to the base client with no extra handling.
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)

                        }

                        // Returning the base result leaves every request to the WebView's normal
                        // loading.
                        override fun shouldInterceptRequest(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): WebResourceResponse? {
                            return super.shouldInterceptRequest(view, request)
                        }

                        // Uses the base decision, so links are not handled specially here.
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            return super.shouldOverrideUrlLoading(view, request)
                        }
                    })
                    .createAgentWeb()
                    .ready()
                    .go(mLoadUrl)

            // 创建供 JS 调用的接口对象
            webInterface = AndroidInterface(this, nowPage)

            // 配置安全的 WebView 设置
            configureSecureWebViewSettings()

            // Page scripts reach the bridge as the global Android object. Only the methods marked
            // @JavascriptInterface are callable from them.
            mAgentWeb?.jsInterfaceHolder?.addJavaObject("Android", webInterface)
            if (mLoadUrl == "file:///android_asset/twha5/index.html") {

            } else if (mLoadUrl == "file:///android_asset/mapjs/relationships/relationships.html") {

            }

        } else {
            // Calls the page's showView function with no arguments instead of reloading mLoadUrl.
            mAgentWeb?.jsAccessEntrace?.quickCallJs("showView")
        }

    }

    /**
     * Holds the activity through a WeakReference, so the bridge registered on the WebView does not
     * keep a destroyed activity alive.
     */
    class AndroidInterface(webActivity: WebViewActivity, nowPage: String) {
        private val activityRef: WeakReference<WebViewActivity> = WeakReference(webActivity)

        @JavascriptInterface
        fun backApp() {
            // Does nothing once the activity has been collected.
            activityRef.get()?.finish()
        }

        @JavascriptInterface
        fun getYear(year: String) {
            // Only logs the value the page sends.
            Logger.logInfo("---", "===$year")
        }

        @JavascriptInterface
        fun getCoordinates(coordinates: String) {
            // Only logs the coordinates string the page sends.
            Logger.logInfo("---", "===$coordinates")
        }

    }


    /**
     * super.onDestroy runs first, then the bridge, the AgentWeb instance and the on-disk folders
     * are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理 WebView 接口引用
        webInterface = null

        // 清理 AgentWeb 资源
        mAgentWeb?.apply {
            clearWebCache()        // 清理 WebView 缓存
            // Runs after clearWebCache, because the cache is cleared through the instance that
            // destroy tears down.
            destroy()              // 销毁 AgentWeb（处理WebView实例）
        }

        // 清理应用缓存目录中的 WebView 数据
        try {
            // On the right-hand side, cacheDir is still the activity's property, because the local
            // of the same name is not in scope until this line ends. The same holds for filesDir
            // below.
            val cacheDir = File(cacheDir, "webview")
            if (cacheDir.exists()) {
                deleteDirectory(cacheDir)
            }

            // 清理应用数据目录中的 WebView 数据
            val filesDir = File(filesDir, "webview")
            if (filesDir.exists()) {
                deleteDirectory(filesDir)
            }
        } catch (e: Exception) {
            // Any exception while deleting is logged rather than thrown, so onDestroy always
            // completes.
            Logger.logError(TAG, "清除 WebView 缓存失败: ${e.message}")
        }
    }

    override fun initListener() {
        super.initListener()
    }

    /**
     * The three openFileChooser overloads do nothing, and onShowFileChooser returns false, so this
     * client never invokes a file chooser callback.
     */
    private class ReWebChromeClient : WebChromeClient() {
        override fun openFileChooser(valueCallback: ValueCallback<Uri>?) {
        }

        override fun openFileChooser(valueCallback: ValueCallback<*>?, acceptType: String?) {
        }

        override fun openFileChooser(valueCallback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        }

        /**
         * Returning true marks the alert as handled, and cancel() resolves it at once, so alert()
         * in the page returns without any dialog being shown.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            // 拦截 JavaScript alert：取消确认框并返回 true
            result?.cancel()
            return true
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?
        ): Boolean {
            return false
        }
    }

}

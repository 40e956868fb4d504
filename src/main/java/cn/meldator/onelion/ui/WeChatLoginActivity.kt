/*
 * Shows a login screen that offers WeChat authorization or a direct account login, both gated on
 * an agreement checkbox, and on success opens the main screen and closes itself. onCreate must
 * build the WeChat API before initViews, because initViews reads api.isWXAppInstalled. WeChat
 * results come back through handleIntent, at creation and in onNewIntent, which calls onResp. A
 * returned code is saved and handed to WeChatLoginManager. The direct path calls ChatApi.login
 * with stored or generated values, and both paths end in launchMain, where isOnlyWechat skips the
 * main-screen navigation.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.chat.CallListener
import app.chat.ChatApi
import app.chat.UrlConstants
import app.chat.WeChatLoginManager
import app.ui.AppPrefs
import app.ui.Logger
import app.ui.setThrottledClickListener
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.WechatLoginActivityLayoutBinding
import cn.meldator.onelion.model.WeChatLoginViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.statistics.common.DeviceConfig
import router.FragmentRouter
import wechat.WeChatHelper

@Route(path = "/app/WeChatLoginActivity")
class WeChatLoginActivity : BaseActivity
    <WechatLoginActivityLayoutBinding, WeChatLoginViewModel>(), IWXAPIEventHandler {

    // Assigned in initWeChatAPI; reading it before onCreate has run that method throws
    // UninitializedPropertyAccessException.
    private lateinit var api: IWXAPI

    // @JvmField exposes a plain field for ARouter argument injection; with required=false it stays
    // false when the route carries no such argument.
    @JvmField
    @Autowired(name = "isOnlyWechat", required =false)
    var isOnlyWechat = false

    // The same value goes to createWXAPI and registerApp, so the two calls always use one ID.
    private val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): WechatLoginActivityLayoutBinding {
        return WechatLoginActivityLayoutBinding.inflate(layoutInflater)
    }

    private fun initViews() {
        binding.apply {

            // Checked once at creation: without WeChat installed, the WeChat button is removed and
            // the footer text shown instead.
            if (!api.isWXAppInstalled) {
                registerButton.visibility = View.GONE
                footerText.visibility = View.VISIBLE
            }

            // 设置协议文本点击事件
            protocolText.setThrottledClickListener {
                // Both agreement links open the same web route with only the URL argument
                // differing.
                FragmentRouter.navigateWithArg("/app/WebViewActivity", "Web_loadUrl", UrlConstants.getUserUrl())
            }
            secondaryText. setThrottledClickListener {
                FragmentRouter.navigateWithArg("/app/WebViewActivity", "Web_loadUrl", UrlConstants.getPrivacyUrl())
            }

            // The listener fires only on changes, so the following call syncs the buttons with the
            // checkbox's initial state.
            agreementCheckBox.setOnCheckedChangeListener{ _, isChecked ->
                updateLoginButtonsState(isChecked)
            }
            // 初始化按钮状态
            updateLoginButtonsState(agreementCheckBox.isChecked)

            // 设置微信登录按钮点击事件
            registerButton.setOnClickListener {
                // The button is disabled while unchecked, yet the click handler re-checks the box
                // and shows a toast if it is not ticked.
                if (agreementCheckBox.isChecked) {
                    performWeChatLogin()
                } else {
                    Toast.makeText(
                        this@WeChatLoginActivity,
                        "请先同意用户协议和隐私政策",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // 设置直接登录按钮点击事件
            loginButton.setOnClickListener {

                if (agreementCheckBox.isChecked) {
                    // Empty stored values get fallbacks: phone becomes a generated guest name and
                    // username becomes the device ID from DeviceConfig.
                    var phone = AppPrefs.getUserInfo().phone
                    if (phone.isEmpty()) {
                        phone = ChatApi.generateGuestName()
                    }
                    var name = AppPrefs.getUserInfo().username
                    if (name.isEmpty()) {
                        name = DeviceConfig.getDeviceId(MyApp.getMyApp())
                    }
                    ChatApi.login(name, phone, object : CallListener {
                        // A failure is only logged, so the user stays on this screen with no
                        // message.
                        override fun failCall(code: Int, data: String) {
                            Logger.logError("MineActivity","Network request failed with code: $code, data: ${data}")
                        }

                        @SuppressLint("SetTextI18n")
                        override fun requestCall(data: String) {
                            launchMain()
                        }
                    })

                } else {
                    Toast.makeText(
                        this@WeChatLoginActivity,
                        "请先同意用户协议和隐私政策", Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Runs after the install check, so with WeChat missing and isOnlyWechat true neither
            // login button is visible.
            if (isOnlyWechat) {
                loginButton.visibility = View.GONE
            }

        }
    }

    // Handling the launch intent here lets a WeChat response that started this activity reach
    // onResp.
    private fun initWeChatAPI() {
        // 初始化微信API
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false)

        // 注册应用
        api.registerApp(WECHAT_APP_ID)

        // 处理微信回调（通过Intent）
        api.handleIntent(intent, this)
    }

    private fun performWeChatLogin() {
        // Re-checked at click time, since WeChat may be uninstalled after the screen was built.
        if (!api.isWXAppInstalled) {
            Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        // The result does not return here; it arrives later through handleIntent and onResp.
        WeChatHelper.sendAuthRequest(api)
    }

    private fun updateLoginButtonsState(enabled: Boolean) {
        binding.apply {

            registerButton.isEnabled = enabled
            loginButton.isEnabled = enabled

            // Example: enabled=false leaves both buttons disabled and drawn at half opacity, 0.5f.
            registerButton.alpha = if (enabled) 1.0f else 0.5f
            loginButton.alpha = if (enabled) 1.0f else 0.5f
        }
    }

    override fun isHideNavigationBar(): Boolean {
        return true
    }


    override fun beforeLayout() {
        super.beforeLayout()
    }

    override fun initData() {
    }

    override fun initViewModel() {
    }

    override fun requestData() {
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun showNetErrorView(): Boolean {
        return false
    }

    override fun keyEnable(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWeChatAPI()
        initViews()
    }

    override fun isMatchHeight(): Boolean {
        return true
    }

    // 处理微信回调
    override fun onReq(baseReq: BaseReq?) {
        baseReq?.type
    }

    override fun onResp(baseResp: BaseResp?) {
        // 处理微信返回的响应
        when (baseResp?.errCode) {
            // A null baseResp gives a null errCode, which falls to the else branch and shows
            // "null" in the toast.
            BaseResp.ErrCode.ERR_OK -> {
                // 授权成功，获取code
                val resp = baseResp as SendAuth.Resp
                val code = resp.code
                // An empty or null code ends the branch silently, with no toast and no login
                // attempt.
                if (!code.isNullOrEmpty()) {
                    // 保存code，用于后续获取用户信息或Token
                    AppPrefs.setWechatCode(code)

                    Toast.makeText(this, "正在登录...", Toast.LENGTH_SHORT).show()

                    // The code is stored before this call, so it remains saved whether the login
                    // succeeds or fails.
                    WeChatLoginManager.loginWithCode(code, object : WeChatLoginManager.LoginCallback {
                        override fun onSuccess() {
                            // The login state is saved on the callback's thread; toasts and
                            // navigation are posted with runOnUiThread so they run on the main
                            // thread.
                            AppPrefs.setWechatLoginState(true)
                            runOnUiThread {
                                Toast.makeText(this@WeChatLoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
                                launchMain()
                            }
                        }

                        override fun onFailure(error: String) {
                            runOnUiThread {
                                Toast.makeText(this@WeChatLoginActivity, "登录失败: $error", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // 用户取消
                Toast.makeText(this, "用户取消授权", Toast.LENGTH_SHORT).show()
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                // 用户拒绝授权
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(this, "授权失败: ${baseResp?.errCode}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later getIntent calls see this newer intent rather
        // than the launch one.
        setIntent(intent)
        // 处理微信返回的intent
        api.handleIntent(intent, this)
    }

    private fun launchMain() {

        // Both branches end the same way: navigate unless isOnlyWechat, then finish. The
        // fetchOpenState response is not read, and success and failure act alike; for example,
        // with isOnlyWechat true the activity only finishes and returns to its caller.
        if (AppPrefs.isOneLionEnabledByDefault()) {
            if (!isOnlyWechat) {
                viewModel.navigateTo("/app/MainFragment")
            }
            finish()
        } else {
            ChatApi.fetchOpenState(object : CallListener {
                override fun requestCall(data: String) {
                    if (!isOnlyWechat) {
                        viewModel.navigateTo("/app/MainFragment")
                    }
                    finish()
                }
                override fun failCall(code: Int, data: String) {
                    if (!isOnlyWechat) {
                        viewModel.navigateTo("/app/MainFragment")
                    }
                    finish()
                }
            })
        }
    }
}

/*
 * Google sign-in screen. initViewModel obtains and initializes the shared GoogleAuthHelper.
 * initData jumps straight to success if an account is already signed in, and the two buttons
 * either start sign-in or close the screen. Results arrive through the callback given to signIn or
 * through onActivityResult for request code 9001, and both paths handle failure and cancel the
 * same way. Success shows a toast, opens /app/VipPayActivity and finishes. googleAuthHelper is
 * lateinit, so initViewModel has to run before initData or any click, or access throws.
 */
package cn.meldator.onelion.ui

import android.content.Intent
import android.view.LayoutInflater
import app.ui.AlertToast
import app.ui.Logger
import auth.GoogleAuthHelper
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.GoogleLoginActivityLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import res.StringResources
import router.FragmentRouter

@Route(path = "/app/GoogleLoginActivity")
class GoogleLoginActivity : BaseActivity<GoogleLoginActivityLayoutBinding, AppViewModel>() {

    private lateinit var googleAuthHelper: GoogleAuthHelper

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): GoogleLoginActivityLayoutBinding =
        GoogleLoginActivityLayoutBinding.inflate(layoutInflater)

    override fun showNetErrorView(): Boolean = false

    override fun initViewModel() {
        titleBarView?.setTitle("")

        // 初始化Google登录帮助类
        googleAuthHelper = GoogleAuthHelper.getInstance()
        // initialize is called on the shared instance every time this activity sets up its view
        // model.
        googleAuthHelper.initialize()
    }

    override fun initData() {

        // 检查是否已经登录
        if (googleAuthHelper.isSignedIn()) {
            val account = googleAuthHelper.getLastAccount()
            // isSignedIn can be true while the last account is null; in that case nothing happens
            // and the buttons stay usable.
            account?.let {
                onGoogleLoginSuccess(it.email ?: "", it.displayName ?: "")
            }
        }
    }

    override fun requestData() {
    }

    override fun initListener() {
        super.initListener()

        binding.firstButton.setOnClickListener {
            signInWithGoogle()
        }
        binding.secondButton.setOnClickListener {
            finish()
        }
    }

    /**
     * 启动Google登录流程
     */
    private fun signInWithGoogle() {
        // An identical callback is built again in onActivityResult, so any change to the success,
        // failure or cancel handling must be made in both places.
        googleAuthHelper.signIn(this, object : GoogleAuthHelper.Callback {
            override fun onGoogleAuthSuccess(email: String, displayName: String) {
                onGoogleLoginSuccess(email, displayName)
            }

            override fun onGoogleAuthFailure(errorMessage: String) {
                Logger.logError("GoogleLoginActivity", "Google login failed: $errorMessage")
                // errorMessage is formatted into the googleLoginFailed string resource.
                AlertToast.showCenter(getString(StringResources.googleLoginFailed, errorMessage))
            }

            override fun onGoogleAuthCancel() {
                Logger.logInfo("GoogleLoginActivity", "Google login cancelled")
                AlertToast.showCenter(getString(StringResources.googleLoginCancelled))
            }
        })
    }

    /**
     * Google登录成功
     */
    private fun onGoogleLoginSuccess(email: String, displayName: String) {
        Logger.logInfo("GoogleLoginActivity", "Google login successful: $email")
        AlertToast.showCenter(getString(StringResources.googleLoginSuccess, email))

        // 导航到VIP购买页面
        FragmentRouter.navigateTo("/app/VipPayActivity")
        // Finishing after navigating removes this screen, so going back from the VIP page does not
        // return here.
        finish()
    }

    /**
     * onActivityResult is deprecated; the annotation only silences that warning.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google登录请求码
        if (requestCode == 9001) {
            // data may be null and is passed on unchecked, so handleSignInResult decides which
            // callback method fires.
            googleAuthHelper.handleSignInResult(data, object : GoogleAuthHelper.Callback {
                override fun onGoogleAuthSuccess(email: String, displayName: String) {
                    onGoogleLoginSuccess(email, displayName)
                }

                override fun onGoogleAuthFailure(errorMessage: String) {
                    Logger.logError("GoogleLoginActivity", "Google login failed: $errorMessage")
                    AlertToast.showCenter(getString(StringResources.googleLoginFailed, errorMessage))
                }

                override fun onGoogleAuthCancel() {
                    Logger.logInfo("GoogleLoginActivity", "Google login cancelled")
                    AlertToast.showCenter(getString(StringResources.googleLoginCancelled))
                }
            })
        }
    }
}

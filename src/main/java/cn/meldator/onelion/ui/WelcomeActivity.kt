/*
 * Runs the launch screen. If the app is relaunched into a task that already has activities, it
 * finishes at once. Otherwise it asks the user to accept the agreement, or, if already accepted,
 * navigates to /app/MainFragment and finishes. Confirming the agreement dialog stores the flag,
 * initializes the application and continues down the same launch path, while cancelling ends the
 * whole process. Any value emitted by the view model's live data also finishes the activity.
 */
package cn.meldator.onelion.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater

import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.WelcomeActivityLayoutBinding
import cn.meldator.onelion.model.WelcomeViewModel
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog

import res.StringResources

import app.chat.CallListener
import app.chat.ChatApi

import app.ui.AppPrefs

import kotlin.system.exitProcess

class WelcomeActivity : BaseActivity<WelcomeActivityLayoutBinding, WelcomeViewModel>() {

    override fun requestData() {

    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): WelcomeActivityLayoutBinding {
        return WelcomeActivityLayoutBinding.inflate(layoutInflater)
    }

    override fun isHideNavigationBar(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun keyEnable(): Boolean {
        return false
    }

    override fun isMatchHeight(): Boolean {
        return true
    }


    override fun initViewModel() {
        // Any emission finishes the activity. The emitted value is not read.
        viewModel.getLiveData().observe(this) {
            finish()
        }
    }

    override fun showNetErrorView(): Boolean {
        return false
    }


    /**
     * 检查启动模式。当是重复启动APP的操作时。直接结束自己。
     */
    private fun checkStartAppMode(): Boolean {
        // && binds tighter than ||, so this finishes when the action is non-empty and either MAIN
        // with the LAUNCHER category or VIEW. For example, tapping the launcher icon while the
        // app's task already holds other activities gives MAIN+LAUNCHER with isTaskRoot false, so
        // the activity finishes and the method returns true.
        if (!isTaskRoot) {
            val action = intent.action
            if (!TextUtils.isEmpty(action) && (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN || Intent.ACTION_VIEW == action)) {
                //防止重复启动
                finish()
                return true
            }
        }
        return false
    }

    /**
     * 处理退到后台后重新打开应用的推送事件
     */
    private fun processPushEvent() {

    }

    override fun beforeLayout() {
        // When this is a repeat launch, super.beforeLayout is skipped, so the base layout setup
        // does not run for an activity that is already finishing.
        if (checkStartAppMode()) {
            processPushEvent()
            return
        }
        super.beforeLayout()
    }

    override fun initData() {
        // With the agreement stored, it goes straight to launching. Otherwise, the dialog's
        // confirm button leads to jumpActivity later.
        if (isAgreement()) {
            jumpActivity()
        } else {
            showAgreement()
        }
    }


    private fun jumpActivity() {
        // Checked again because jumpActivity also runs from the dialog's confirm button, not only
        // from initData.
        if (checkStartAppMode()) {
            return
        }
        launchMain()
    }

    private fun launchMain() {
        // When the preference is set, it navigates without any request. Otherwise both the failure
        // and the success callbacks navigate to the same route and finish, and the response is not
        // read, so the request only delays the move.
        if (AppPrefs.isOneLionEnabledByDefault()) {
            viewModel.navigateTo("/app/MainFragment")
            finish()
            return
        }

        ChatApi.fetchOpenState(object : CallListener {
            override fun failCall(code: Int, data: String) {
                viewModel.navigateTo("/app/MainFragment")
                finish()
            }

            override fun requestCall(data: String) {
                viewModel.navigateTo("/app/MainFragment")
                finish()
            }
        })
    }


    /**
     * 判断用户是否同意协议
     */
    private fun isAgreement(): Boolean {
        return AppPrefs.getAppAgreement()
    }


    /**
     * 用户协议弹窗
     */
    private fun showAgreement() {
        // setCancelable(false) means only the two buttons can close the dialog.
        val dialog = CommonDialog.build(this) {
            centerConfig.setContent(getString(StringResources.agreementContent))
            centerConfig.setContentGravity(Gravity.START)
            centerConfig.setConfirmText(getString(StringResources.agreementConfirm))
            centerConfig.setCancelText(getString(StringResources.agreementCancel))
            centerConfig.setButtonStyle(ButtonStyle.VERTICAL)
            setCancelable(false)
        }

        dialog.setVerticalConfirmValidator {
                // The agreement flag is stored before initApplication and jumpActivity run, so the
                // next launch goes straight to initData's jumpActivity branch.
                AppPrefs.setAppAgreement(true)
                MyApp.initApplication()
                jumpActivity()
                return@setVerticalConfirmValidator true
        }
        dialog.setVerticalCancelValidator {
            // exitProcess(0) ends the whole process, not just this activity.
            exitProcess(0)
        }

        // The span list for the agreement text comes from the view model.
        dialog.showWithSpans(viewModel.buildSpanList())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}

/*
 * Shows the mine screen, which has a logout button labelled with the stored phone and a list of
 * five actions. initData sets the toolbar title and the button label. initView fills the list,
 * routes each tap by comparing the tapped label's text, and starts a login. A successful login
 * refreshes the button label from preferences, and a failed one is only logged.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.AdapterView
import androidx.core.view.GravityCompat
import app.chat.CallListener
import app.chat.ChatApi
import app.ui.AppPrefs
import app.ui.Logger
import cn.meldator.onelion.adapt.CaseAdapter
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.MineActivityLayoutBinding
import cn.meldator.onelion.model.MeViewModel
import cn.meldator.onelion.utils.SQLiteManager
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClipboardUtils
import com.umeng.commonsdk.statistics.common.DeviceConfig
import res.StringResources
import app.chat.UrlConstants
import router.FragmentRouter

@Route(path = "/app/MineActivity")
class MineActivity : BaseActivity<MineActivityLayoutBinding, MeViewModel>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): MineActivityLayoutBinding {
        return MineActivityLayoutBinding.inflate(layoutInflater)
    }

    /**
     * The button shows the logout text followed by the stored phone. With an empty phone, only the
     * logout text appears.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        titleBarView?.setTitle(getString(StringResources.mine_title))
        val phone = AppPrefs.getUserInfo().phone
        binding.button.setText(getString(StringResources.btn_logout) + phone)
    }

    override fun initView() {
        super.initView()
        // The labels appear in this order. The click listener matches taps against these same
        // strings, so a label changed here must still match its branch.
        val strArr: Array<String?> = arrayOf(
            getString(StringResources.btn_clear_msg),
            getString(StringResources.sec_notify),
            getString(StringResources.proto_user),
            getString(StringResources.proto_sec),
            getString(StringResources.about)
        )
        binding.lvListView.setAdapter(CaseAdapter(this, strArr, 1))
        // Each branch reloads the string and compares it with the tapped label. If two entries had
        // the same text, both would go to the first matching branch.
        binding.lvListView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            val text = strArr[position]
            if (text == getString(StringResources.proto_user)) {
                // Both agreement entries open the web view screen, with Web_loadUrl set to the
                // matching URL.
                FragmentRouter.navigateWithArg("/app/WebViewActivity", "Web_loadUrl", UrlConstants.userUrl)
                return@OnItemClickListener
            } else if (text == getString(StringResources.proto_sec)) {
                FragmentRouter.navigateWithArg("/app/WebViewActivity", "Web_loadUrl", UrlConstants.privacyUrl)
                return@OnItemClickListener
            } else if (text == getString(StringResources.btn_clear_msg)) {
                // Clearing asks for confirmation first. Only confirm calls deleteAll on the
                // question DAO. Cancel just returns true.
                val dialog = CommonDialog.build(this) {
                    centerConfig.setContent(getString(StringResources.tips_clear_msg))
                    centerConfig.setTitle(getString(StringResources.btn_clear_msg))
                    centerConfig.setContentGravity(GravityCompat.START)
                    centerConfig.setConfirmText(getString(StringResources.tips_clear_confirm))
                    centerConfig.setCancelText(getString(StringResources.dia_cancel))
                    centerConfig.setButtonStyle(ButtonStyle.VERTICAL)
                    setCancelable(true)
                }
                dialog.setVerticalConfirmValidator {
                    SQLiteManager.instance.questionDao().deleteAll()
                    true
                }
                dialog.setVerticalCancelValidator {
                    true
                }
                dialog.show2()
                return@OnItemClickListener
            } else if (text == getString(StringResources.contact_title)) {
                val dialog = CommonDialog.build(this) {
                    centerConfig.setContent(getString(StringResources.dec_notesy))
                    centerConfig.setTitle(text)
                    centerConfig.setContentGravity(GravityCompat.START)
                    centerConfig.setConfirmText(getString(StringResources.btn_wallnote))
                    centerConfig.setCancelText(getString(StringResources.contact_cancel))
                    centerConfig.setButtonStyle(ButtonStyle.VERTICAL)
                    setCancelable(true)
                }
                dialog.setVerticalConfirmValidator {
                    ClipboardUtils.copyText("1234567890")
                    true
                }
                dialog.setVerticalCancelValidator {
                    true
                }
                dialog.show2()
                return@OnItemClickListener
            } else if (text == getString(StringResources.about)) {
                FragmentRouter.navigateTo("/app/AboutActivity")
            }
        })
        // Uses the same fallback as the main screen: an empty phone becomes a generated guest
        // name, and an empty username becomes the device id.
        val phone: String = AppPrefs.getUserInfo().phone
        val userPhone = if (phone.isEmpty()) ChatApi.generateGuestName() else phone
        val name: String = AppPrefs.getUserInfo().username
        val userName = if (name.isEmpty()) DeviceConfig.getDeviceId(MyApp.getMyApp()) else name
        ChatApi.login(userName, userPhone, object : CallListener {
            @SuppressLint("SetTextI18n")
            override fun requestCall(data: String) {
                val phone = AppPrefs.getUserInfo().phone
                binding.button.setText(getString(StringResources.btn_logout) + phone)
            }

            // A failure is only logged with its code and data. The label keeps the text set in
            // initData.
            override fun failCall(errorCode: Int, data: String) {
                Logger.logError("MineActivity", "Network request failed with code: $errorCode, data: $data")
            }
        })
    }

    override fun initViewModel() {
    }

    override fun requestData() {

    }

    override fun showNetErrorView(): Boolean {
        return false
    }

    /**
     * The toolbar is shown here, and initData sets its title through titleBarView, which may be
     * null.
     */
    override fun showToolBar(): Boolean {
        return true
    }
}

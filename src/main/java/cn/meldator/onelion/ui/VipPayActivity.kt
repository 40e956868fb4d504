/*
 * Offers three VIP options, requires a login before payment, and starts the purchase through the
 * channel the app reports. onCreate runs checkLoginStatus, and later resumes repeat it; when no
 * session is found, the check opens Google or WeChat login and closes this screen. initViewModel
 * sets the title, two web-link texts, the three option cards and the pay button. Tapping a card
 * restyles all three cards and sets the product id, total and description together. On the
 * "google" channel the pay button sends selectedProductId to Google billing; on any other channel
 * it sends total and description to OrderHolder.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import auth.GoogleAuthHelper as GoogleAuth
import pay.GooglePayCallback
import pay.GooglePayHelper as GooglePayManager
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.databinding.VipPayLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.AppPrefs
import app.ui.AppInfoUtils
import app.ui.Logger
import app.ui.setThrottledClickListener
import pay.OrderHolder
import res.ColorIds
import res.DrawableIds
import res.StringResources
import router.FragmentRouter
import app.chat.UrlConstants

@Route(path = "/app/VipPayActivity")
class VipPayActivity : BaseActivity<VipPayLayoutBinding, AppViewModel>(){

    /**
     * The defaults match the layoutThree card ("vip_year", "9900"), so paying without tapping a
     * card uses that option. Change this field, description and selectedProductId together.
     */
    private var total = "9900"
    /**
     * Starts empty and is filled from textEleven in initViewModel. Only the non-Google payment
     * path reads it.
     */
    private var description = ""
    /**
     * Every path of checkLoginStatus sets this flag, so once onCreate has run, every onResume
     * repeats the check; a user not logged in is sent to login and this screen closes.
     */
    private var hasCheckedLogin = false
    /**
     * Only the Google billing path reads this field; total and description are read only by the
     * OrderHolder path.
     */
    private var selectedProductId = "vip_year"


    override fun onCreateViewBinding(layoutInflater: LayoutInflater): VipPayLayoutBinding {
        return VipPayLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Check if user is logged in, if not redirect to respective login page
     */
    private fun checkLoginStatus() {

        // The channel picks the login system: exactly "google" checks Google sign-in, and any
        // other value checks the WeChat login flag.
        val channel = AppInfoUtils.getChannel()
        if(channel == "google") {
            if (!GoogleAuth.getInstance().isSignedIn()) {
                Logger.logInfo("VipPayActivity", "User not signed in, redirecting to GoogleLoginActivity")
                hasCheckedLogin = true
                // Opens the login route and then finishes, so this screen does not stay on the
                // back stack behind login. The return skips the signed-in log line.
                FragmentRouter.navigateTo("/app/GoogleLoginActivity")
                finish()
                return
            }
        } else {
            if (!AppPrefs.isWechatLoggedIn()) {
                Logger.logInfo("VipPayActivity", "User not signed in with WeChat, redirecting to WeChatLoginActivity")
                hasCheckedLogin = true
                FragmentRouter.navigateWithArg("/app/WeChatLoginActivity", "isOnlyWechat", true)
                finish()
                return
            }
        }

        Logger.logInfo("VipPayActivity", "User is signed in, proceeding to VIP pay page")
        hasCheckedLogin = true
    }

    override fun initData() {

    }

    @SuppressLint("ResourceAsColor")
    override fun initViewModel() {

        titleBarView?.setTitle(getString(StringResources.vipPayTitle))
        // Built from the app name plus the year card's label, so it matches the default total and
        // product id before any card is tapped.
        description = AppInfoUtils.getAppName() + binding.textEleven.text

        // textOne and textTwo each open a URL from UrlConstants in the WebViewActivity route,
        // passed under the key Web_loadUrl.
        binding.textOne.let {
            it.setThrottledClickListener {
                FragmentRouter.navigateWithArg(
                    "/app/WebViewActivity",
                    "Web_loadUrl",
                    UrlConstants.getUserUrl()
                )
            }
        }

        binding.textTwo.let {
            it.setThrottledClickListener {
                FragmentRouter.navigateWithArg(
                    "/app/WebViewActivity",
                    "Web_loadUrl",
                    UrlConstants.getPrivacyUrl()
                )
            }
        }

        // Each card listener repaints all three cards so that exactly one shows the selected
        // background and text colours, then sets the three payment fields for that card. Adding or
        // changing a card means updating all three listeners.
        binding.layoutThree.let {
            it.setThrottledClickListener {
                    binding.layoutThree.background = getDrawable(DrawableIds.selectedBackground)
                    binding.textEleven.setTextColor(getColor(ColorIds.selectedTextColor))
                    binding.textNine.setTextColor(getColor(ColorIds.selectedTextColor))
                    binding.textTen.setTextColor(getColor(ColorIds.selectedTextColor))

                    binding.layoutOne.background = getDrawable(DrawableIds.normalBackground)
                    binding.textFive.setTextColor(getColor(ColorIds.normalTextColor))
                    binding.textThree.setTextColor(getColor(ColorIds.secondaryTextColor))
                    binding.textFour.setTextColor(getColor(ColorIds.secondaryTextColor))

                    binding.layoutTwo.background = getDrawable(DrawableIds.normalBackground)
                    binding.textEight.setTextColor(getColor(ColorIds.normalTextColor))
                    binding.textSix.setTextColor(getColor(ColorIds.secondaryTextColor))
                    binding.textSeven.setTextColor(getColor(ColorIds.secondaryTextColor))
                    
                    selectedProductId = "vip_year"
                    total = "9900"
                    // The description is read from the card's label when the card is tapped, so it
                    // follows the text textEleven shows at that moment.
                    description = AppInfoUtils.getAppName() + binding.textEleven.text
            }
        }

        binding.layoutOne.let {
            it.setThrottledClickListener {

                    binding.layoutThree.background = getDrawable(DrawableIds.normalBackground)
                    binding.textEleven.setTextColor(getColor(ColorIds.normalTextColor))
                    binding.textNine.setTextColor(getColor(ColorIds.secondaryTextColor))
                    binding.textTen.setTextColor(getColor(ColorIds.secondaryTextColor))

                    binding.layoutOne.background = getDrawable(DrawableIds.selectedBackground)
                    binding.textFive.setTextColor(getColor(ColorIds.selectedTextColor))
                    binding.textThree.setTextColor(getColor(ColorIds.selectedTextColor))
                    binding.textFour.setTextColor(getColor(ColorIds.selectedTextColor))

                    binding.layoutTwo.background = getDrawable(DrawableIds.normalBackground)
                    binding.textEight.setTextColor(getColor(ColorIds.normalTextColor))
                    binding.textSix.setTextColor(getColor(ColorIds.secondaryTextColor))
                    binding.textSeven.setTextColor(getColor(ColorIds.secondaryTextColor))
                    
                    selectedProductId = "vip_monthly"
                    total = "1900"
                    // The monthly card takes its description from textFive, the label inside
                    // layoutOne.
                    description = AppInfoUtils.getAppName() + binding.textFive.text
            }
        }

        binding.layoutTwo.let {
            it.setThrottledClickListener {

                    binding.layoutThree.background = getDrawable(DrawableIds.normalBackground)
                    binding.textEleven.setTextColor(getColor(ColorIds.normalTextColor))
                    binding.textNine.setTextColor(getColor(ColorIds.secondaryTextColor))
                    binding.textTen.setTextColor(getColor(ColorIds.secondaryTextColor))

                    binding.layoutOne.background = getDrawable(DrawableIds.normalBackground)
                    binding.textFive.setTextColor(getColor(ColorIds.normalTextColor))
                    binding.textThree.setTextColor(getColor(ColorIds.secondaryTextColor))
                    binding.textFour.setTextColor(getColor(ColorIds.secondaryTextColor))

                    binding.layoutTwo.background = getDrawable(DrawableIds.selectedBackground)
                    binding.textEight.setTextColor(getColor(ColorIds.selectedTextColor))
                    binding.textSix.setTextColor(getColor(ColorIds.selectedTextColor))
                    binding.textSeven.setTextColor(getColor(ColorIds.selectedTextColor))
                    
                    selectedProductId = "vip_week"
                    total = "900"
                    // The week card takes its description from textEight, the label inside
                    // layoutTwo.
                    description = AppInfoUtils.getAppName() + binding.textEight.text
            }
        }

        binding.payButton.let {
            it.setThrottledClickListener {
                val channel = AppInfoUtils.getChannel()
                if(channel == "google") {
                    // Creates a new random UUID on every tap, so each purchase attempt passes its
                    // own transaction id.
                    val transactionId = java.util.UUID.randomUUID().toString()
                    GooglePayManager.getInstance().startPurchase(
                        this@VipPayActivity,
                        transactionId,
                        selectedProductId,
                        object : GooglePayCallback {
                            // The callbacks only show a toast. No field or view on this screen
                            // changes on success, failure or cancel.
                            override fun onGooglePaySuccess() {
                                android.widget.Toast.makeText(this@VipPayActivity, "Purchase successful!", android.widget.Toast.LENGTH_SHORT).show()
                            }
    
                            override fun onGooglePayFailure(message: String) {
                                android.widget.Toast.makeText(this@VipPayActivity, "Purchase failed: $message", android.widget.Toast.LENGTH_SHORT).show()
                            }
    
                            override fun onGooglePayCancel() {
                                android.widget.Toast.makeText(this@VipPayActivity, "Purchase cancelled", android.widget.Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }else{
                    // Uses the values from the last tapped card, or the year defaults if no card
                    // was tapped.
                    OrderHolder.pay(total, description)
                }
            }
        }
    }

    override fun requestData() {

    }

    override fun showNetErrorView(): Boolean {
        return false
    }

    /**
     * Runs the first login check after the base class has completed its onCreate.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Check login status when activity is created
        checkLoginStatus()
    }

    override fun onResume() {
        super.onResume()

        // Check login status again on resume once it has been checked
        if (hasCheckedLogin) {
            checkLoginStatus()
        }
    }
}

/*
 * Opens account, payment and utility screens with Robolectric and checks what each one does after
 * clicks, bridge calls and activity results. open() starts any activity with string extras through
 * its full lifecycle, and title() and webViewIn() read a screen's title and find its WebView. User
 * and sign-in state live in AppPrefs, and saved questions live in the SQLiteManager database.
 * Tests therefore set these up before opening a screen and read them back afterwards;
 * server-backed steps start StubServer and poll with await.
 */
package cn.meldator.onelion.ui

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.ui.AppPrefs
import cn.meldator.onelion.StubServer
import cn.meldator.onelion.bean.QuestionModel
import cn.meldator.onelion.utils.SQLiteManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * reified keeps A's class at runtime so that both the intent and the controller can name it;
     * every extra is stored as a String.
     */
    private inline fun <reified A : Activity> open(vararg extras: Pair<String, String>): A {
        val intent = Intent(app, A::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun Activity.title() = findViewById<TextView>(ViewIds.titleText).text.toString()

    /**
     * Searches children depth-first in order, descending into nested groups, and returns the first
     * WebView it finds, or null if there is none.
     */
    private fun webViewIn(group: ViewGroup): WebView? = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOfOrNull { it as? WebView ?: (it as? ViewGroup)?.let(::webViewIn) }

    @Test
    fun mineClearsChatHistoryAfterConfirmingAndShowsThePhone() {
        StubServer.start()
        AppPrefs.setUserInfo("{\"username\":\"reader\",\"phone\":\"555-0101\"}")
        val dao = SQLiteManager.instance.questionDao()
        // One saved question under 18, which has to survive until the confirmation is accepted.
        dao.insert(QuestionModel("{\"content\":\"hello\"}", 18))
        val mine = open<MineActivity>()
        // Opening the screen logs in against the server, and the id becomes positive once the
        // reply is stored.
        StubServer.await { AppPrefs.getUserInfo().id > 0 }
        assertEquals("Logged in: 555-0101", mine.findViewById<TextView>(ViewIds.mine_button).text.toString())

        val list = mine.binding.lvListView
        // Clicking row 0 first opens a confirmation dialog, and the records remain until its right
        // button is pressed.
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertTrue(dao.findQuestionModel(18).isNotEmpty())
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.right_button_text).performClick()

        assertEquals(0, dao.findQuestionModel(18).size)
    }

    @Test
    fun aboutShowsTheVersion() {
        assertEquals("Version 1.0.0", open<AboutActivity>().findViewById<TextView>(ViewIds.aboutText).text.toString())
    }

    @Test
    fun webPageLoadsTheUrlWithItsTitleAndItsBridgeGoesBack() {
        val url = "file:///android_asset/mapjs/index.html"
        // The extras carry the page address and the title to show.
        val page = open<WebViewActivity>("Web_loadUrl" to url, "chart_load_title" to "Earth map")
        val webView = webViewIn(page.binding.root)!!
        val web = shadowOf(webView)
        assertEquals(url, web.lastLoadedUrl)

        // the engine reports the loaded page
        web.webViewClient.onPageFinished(webView, url)
        // Once onPageFinished has run, the title bar shows the title that was passed in.
        assertEquals("Earth map", page.title())

        (web.getJavascriptInterface("Android") as WebViewActivity.AndroidInterface).backApp()
        assertTrue(page.isFinishing)
    }

    @Test
    fun weChatLoginAgreementEnablesTheButtonsAndDirectLoginStoresTheUser() {
        StubServer.start()
        // a returning user (here Umeng's device id, the new user's fallback name, is empty)
        AppPrefs.setUserInfo("{\"username\":\"returning-reader\"}")
        val login = open<WeChatLoginActivity>()
        val direct = login.findViewById<View>(ViewIds.login_button)
        // Both login buttons stay disabled until the agreement box is checked.
        assertFalse(direct.isEnabled)

        login.findViewById<View>(ViewIds.agreement_check_box).performClick()
        assertTrue(direct.isEnabled)
        assertTrue(login.findViewById<View>(ViewIds.register_button).isEnabled)

        direct.performClick()
        // The screen finishes once the server has answered and the user has been stored.
        StubServer.await { login.isFinishing }
        assertTrue(AppPrefs.getUserInfo().id > 0)
    }

    @Test
    fun googleLoginAsksWith9001AndASignedInAnswerLeadsOn() {
        val login = open<GoogleLoginActivity>()
        login.findViewById<View>(ViewIds.googleLoginFirstButton).performClick()
        val asked = shadowOf(login).nextStartedActivityForResult
        // The sign-in request goes out with request code 9001, and the answer below is delivered
        // for the same intent.
        assertEquals(9001, asked.requestCode)

        val account = GoogleSignInAccount.fromAccount(Account("learner@example.com", "com.google"))
        // An RESULT_OK answer carrying an account is a successful sign-in, which is stored and
        // closes the screen.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        assertTrue(AppPrefs.isGoogleSignedIn())
        assertTrue(login.isFinishing)
    }

    @Test
    fun vipPayWithoutLoginLeavesForLogin() {
        // With no logged-in user, the pay screen finishes as soon as it opens.
        assertTrue(open<VipPayActivity>().isFinishing)
    }

    @Test
    fun googleChannelPurchaseEndsUnpaid() {
        // Sets the app's channel meta-data to google before the pay screen reads it, and the
        // sign-in flag keeps the screen from closing.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("UMENG_CHANNEL", "google")
        AppPrefs.setGoogleSignInStatus(true)
        val pay = open<VipPayActivity>()
        assertFalse(pay.isFinishing)

        // Picks the second plan, then pays.
        pay.findViewById<View>(ViewIds.vip_layout_two).performClick()
        pay.findViewById<View>(ViewIds.vip_pay_button).performClick()
        StubServer.await { ShadowToast.getTextOfLatestToast() != null }

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Purchase failed"))
        // A failed purchase leaves vipDate at 0.
        assertEquals(0L, AppPrefs.getUserInfo().vipDate)
    }

    @Test
    fun titleBarShowsEveryAreaAgainInTheFullMode() {
        val bar = open<AboutActivity>().titleBarView!!
        // Switches to mode 1 and back to 0; full mode must make the centre and right areas visible
        // again.
        bar.setTitleBarMode(1)
        bar.setTitleBarMode(0)

        assertEquals(View.VISIBLE, bar.findViewById<View>(ViewIds.centerContainer).visibility)
        assertEquals(View.VISIBLE, bar.findViewById<View>(ViewIds.rightContainer).visibility)
    }
}

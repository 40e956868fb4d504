/*
 * Shows a person's historical relationships in a WebView and lets the user keep exploring from
 * there. initData loads a local HTML page and registers AndroidInterface under the name "Android".
 * Once the page finishes loading, queryRelationships fetches a relationship list through ChatApi
 * and pushes it into the page with addJavascript, which retries through the shared jsRetryCount
 * counter. A tap in the page calls clickRelationShips, which opens showPersonDialog. From that
 * dialog the user can query a new person, start a chat, or open an encyclopedia or video search.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import app.chat.ChatApi
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.Relationship
import cn.meldator.onelion.bean.getHistoryJsonString
import cn.meldator.onelion.databinding.HistoryRelationshipsLayoutBinding
import cn.meldator.onelion.databinding.MapListLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import executor.AppExecutors
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import res.StringResources
import router.FragmentRouter
import app.ui.ClickUtils
import app.ui.Logger
import app.ui.NavigationBarUtils
import webview.CustomWebView

/*关系链接*/
@Route(path = "/app/HistoryRelationshipsActivity")
class HistoryRelationshipsActivity : BaseActivity<HistoryRelationshipsLayoutBinding, AppViewModel>() {

    /**
     * Filled by ARouter from the "questionText" extra and sent as messages in the first query;
     * stays empty when the extra is absent.
     */
    @JvmField
    @Autowired(name = "questionText", required = false)
    var questionText: String = ""

    /**
     * Used both in the screen title and as inputText for the first query.
     */
    @JvmField
    @Autowired(name = "chart_load_title", required = false)
    var historyName: String = ""

    /**
     * Prefixed to inputText in every query and passed into the question and chat format strings.
     */
    @JvmField
    @Autowired(name = "HistoryVer", required = false)
    var historyVer : String = ""

    @JvmField
    @Autowired(name = "HistoryYear", required = false)
    var historyYear : String = ""

    /**
     * Set only in onPageFinished; until then addJavascript keeps rescheduling itself.
     */
    private var isWebViewReady = false
    /**
     * One counter shared by every addJavascript chain; it is reset on success, after giving up,
     * and before each new push from queryRelationships.
     */
    private var jsRetryCount = 0
    /**
     * For example, while the page is not ready, five retries at 200 ms wait about one second
     * before the script is dropped.
     */
    private val MAX_JS_RETRY = 5

    private var myWebView: WebView? = null
    private var webInterface: AndroidInterface? = null
    /**
     * Cleared and refilled on each non-VIP reply with content; userList exposes it read-only.
     */
    private val userListInternal = arrayListOf<Relationship>()
    val userList: List<Relationship> get() = userListInternal
    override fun onCreateViewBinding(layoutInflater: LayoutInflater): HistoryRelationshipsLayoutBinding {
        return HistoryRelationshipsLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Runs the script only when the WebView exists and the page is ready; otherwise it retries
     * after a delay.
     */
    private fun addJavascript(javascriptStr: String) {
        Logger.logDebug("--addJavascript-", javascriptStr)
        if (myWebView != null && isWebViewReady) {
            myWebView?.evaluateJavascript(javascriptStr) { result ->
                Logger.logDebug("--addJavascript-result-", result)
                // An empty result or the string "null" counts as done; any other returned value
                // schedules another attempt after 100 ms.
                if (result != null && result != "null" && result.isNotEmpty()) {
                    if (jsRetryCount < MAX_JS_RETRY) {
                        jsRetryCount++
                        myWebView?.postDelayed({
                            addJavascript(javascriptStr)
                        }, 100)
                    } else {
                        // The budget is used up, so the script is dropped and the counter is reset
                        // so later pushes get the full retry budget.
                        jsRetryCount = 0
                    }
                } else {
                    jsRetryCount = 0
                }
            }
        } else {
            // When myWebView is null, the safe call posts nothing, so only the counter moves and
            // no retry actually runs.
            if (jsRetryCount < MAX_JS_RETRY) {
                jsRetryCount++
                myWebView?.postDelayed({
                    addJavascript(javascriptStr)
                }, 200)
            } else {
                jsRetryCount = 0
            }
        }
    }

    private fun queryRelationships(messages: String, inputText: String, version: String, isFirstQuery: Boolean? = false) {
        // The loading dialog is dismissed first thing in the callback, whether or not data came
        // back.
        val loadingDialog = showLoad()
        // version is prefixed to inputText before quoting, e.g. "v2" + "Li Bai" gives "v2Li
        // Bai". Only messages is URL-encoded inside the JSON.
        ChatApi.queryHistory("{\"messages\":\"${URLEncoder.encode(messages)}\",\"inputText\":${JSONObject.quote(version+inputText)}}") { data ->
            AppExecutors.getMainExecutor()?.execute {
                loadingDialog.dismiss2()
                if (data != null) {
                    if (data.content.isNotEmpty()) {
                        // A VIP limit is detected only by an exact match against the localized
                        // limit reply string.
                        if (data.content == getString(StringResources.vipLimitReply)) {
                            val tipText = this@HistoryRelationshipsActivity.getString(StringResources.vipTipTitle)
                            val tipTextTip = this@HistoryRelationshipsActivity.getString(StringResources.vipTipContent)
                            showVip(tipText, tipTextTip)
                        } else {
                            // The extracted JSON text is parsed twice: into a JSONArray for the
                            // page and by Gson into Relationship objects for userList.
                            val jsonString = getHistoryJsonString(data.content)
                            userListInternal.clear()
                            val jsonArray = JSONArray(jsonString)
                            // isFirstQuery is true only for the first query from onPageFinished. An empty
                            // first result closes the screen, while an empty result from the
                            // dialog keeps it open.
                            if(jsonArray.length() == 0 && isFirstQuery == true){
                                // addAll below still runs after finish, but it adds nothing from
                                // an empty array.
                                finish()
                            }else{
                                this@HistoryRelationshipsActivity.jsRetryCount = 0
                                // inputText is JS-quoted, and the array is URL-encoded into a
                                // string argument, so the page receives percent-encoded text; for
                                // example, [ becomes %5B.
                                this@HistoryRelationshipsActivity.addJavascript("javascript:addRelationShips(${JSONObject.quote(inputText)},\"" + URLEncoder.encode(jsonArray.toString()) + "\")")
                            }
                            userListInternal.addAll(Gson().fromJson(jsonString, object : TypeToken<List<Relationship>>() {}.type))
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        // For example, historyName "Li Bai" gives "Li Bai" followed by the localized relationships
        // suffix.
        titleBarView?.setTitle("$historyName${getString(StringResources.relationshipsTitle)}")
        webInterface = AndroidInterface(this)
        myWebView = CustomWebView(this@HistoryRelationshipsActivity, false)
        binding.frameLayout.addView(
            myWebView
        )
        // Registered before loadUrl so the page can call Android.clickRelationShips.
        myWebView?.addJavascriptInterface(
            webInterface!!, "Android"
        )
        myWebView?.setLongClickable(false);
        myWebView?.loadUrl("file:///android_asset/mapjs/relationships/relationships.html")
        myWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isWebViewReady = true
                // The first query is delayed 500 ms after the page finishes and passes
                // isFirstQuery as true, so an empty answer closes the screen.
                myWebView?.postDelayed({
                    queryRelationships(questionText,historyName,historyVer,true)
                }, 500)
            }
        }
    }

    override fun initViewModel() {}
    override fun requestData() {
    }

    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    fun showPersonDialog(name: String) {
        // Names containing this marker get no dialog.
        if (name.contains("不详")) {
            return
        }
        val mapViewBinding = MapListLayoutBinding.inflate(
            LayoutInflater.from(this)
        )
        val mapDialog = CommonDialog.create(this) {
            setCustomView(mapViewBinding.root)
            setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            // Back press closes the bottom dialog only on devices that have a navigation bar.
            getBottomConfig().isBackPressEnabled = NavigationBarUtils.hasNavigationBar()
        }
        mapViewBinding.sixthButton.text = this.getString(StringResources.personDialogTitle,name)
        mapDialog.show2()

        mapViewBinding.mapHistory.text = this.getString(StringResources.relationshipsTitle)
        ClickUtils.setThrottledClickListener(mapViewBinding.mapHistory) {
            // A follow-up query for the tapped person uses the default isFirstQuery of false, so
            // an empty answer leaves the screen open.
            val questionText = this.getString(StringResources.historyQuestionFormat,historyVer,name)
            queryRelationships(questionText,name,historyVer)
            mapDialog.dismiss2()
        }

        mapViewBinding.mapEm.text = this.getString(StringResources.chatAboutPerson)
        ClickUtils.setThrottledClickListener(mapViewBinding.mapEm) {
            mapDialog.dismiss2()
            val bundle = HashMap<String, Any>()
            bundle["QuestionChatType"] = QuestionChatType.HISTORY.value
            // The chat screen receives the HISTORY chat type and a prompt built from historyVer
            // and the name.
            bundle["chart_load_type"] = this.getString(StringResources.historyChatFormat,historyVer,name)
            FragmentRouter.navigateWithMap("/app/MessageActivity", bundle)
        }

        mapViewBinding.mapHoman.text = this.getString(StringResources.encyclopediaLookup)
        ClickUtils.setThrottledClickListener(mapViewBinding.mapHoman) {
            // A "zh" locale opens Baidu Baike and any other locale opens English Wikipedia; the
            // name is inserted into the URL without encoding.
            val language = Locale.getDefault().language
            var urlString = "https://baike.baidu.com/item/$name"
            if (language != "zh"){
                urlString = "https://en.wikipedia.org/wiki/$name"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            // If no app can take the intent, startActivity throws and the URL opens in the in-app
            // WebViewActivity instead.
            try {
                startActivity(intent)
            } catch (_: Exception) {
                val bundle = HashMap<String, Any>()
                bundle["Web_loadUrl"] = urlString
                FragmentRouter.navigateWithMap("/app/WebViewActivity", bundle)
            }
            mapDialog.dismiss2()
        }

        ClickUtils.setThrottledClickListener(mapViewBinding.jumpToVideo) {
            val language = Locale.getDefault().language
            var urlString = "https://www.youtube.com/results?search_query=$name"
            // This is the reverse of the encyclopedia choice: "zh" opens Bilibili search and any
            // other locale opens YouTube search.
            if (language == "zh"){
                urlString = "https://search.bilibili.com/all?keyword=$name"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            try {
                startActivity(intent)
            } catch (_: Exception) {
                val bundle = HashMap<String, Any>()
                bundle["Web_loadUrl"] = urlString
                FragmentRouter.navigateWithMap("/app/WebViewActivity", bundle)
            }
            mapDialog.dismiss2()
        }
        mapViewBinding.fifthButton.visibility = View.GONE
    }

    override fun showNetErrorView(): Boolean {
        return false
    }

    /**
     * Holds the activity weakly so the JS bridge does not keep it alive; once it has been
     * collected, calls from the page do nothing.
     */
    class AndroidInterface(activity: HistoryRelationshipsActivity) {

        private val activityRef: WeakReference<HistoryRelationshipsActivity> = WeakReference(activity)

        @JavascriptInterface
        fun clickRelationShips(name: String) {
            activityRef.get()?.apply {
                runOnUiThread { showPersonDialog(name) }
            }
        }
    }
}

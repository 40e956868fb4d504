/*
 * Shows the relationship entries returned by a history query and sends taps on them to chat, a
 * relationship map or web searches. `initData` builds a request from the injected fields and shows
 * a loading dialog. On the main executor it either shows a membership prompt or parses the reply
 * into `bookList` and binds `BookListAdapter`. `historyType` decides what a tap does: 3 and 4 open
 * `showPersonDialog`, and any other value opens MessageActivity with a question. Every navigation
 * passes a HashMap of parameters to `FragmentRouter` by route path.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatApi
import app.ui.Logger
import app.ui.NavigationBarUtils
import app.ui.setThrottledClickListener
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.Relationship
import cn.meldator.onelion.bean.getHistoryJson
import cn.meldator.onelion.databinding.HistoryPesonLayoutBinding
import cn.meldator.onelion.databinding.MapListLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import res.LayoutIds
import res.StringResources
import res.ViewIds
import executor.AppExecutors
import router.FragmentRouter
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale

@Route(path = "/app/HistoryToolActivity")
class HistoryToolActivity : cn.meldator.onelion.base.BaseActivity<HistoryPesonLayoutBinding, AppViewModel>() {

    // 参数声明
    @JvmField
    @Autowired(name = "QuestionType", required = false)
    var historyType: Int=0

    /**
     * `historyVer` is prefixed to `historyName` for both the title and the request's `inputText`.
     * It is also the first format argument of every chat and map question.
     */
    @JvmField
    @Autowired(name = "HistoryVer", required = false)
    var historyVer: String=""

    /**
     * `questionText` is URL-encoded into the request's `messages` value.
     */
    @JvmField
    @Autowired(name = "questionText", required = false)
    var questionText: String=""

    /**
     * `historyName` is passed on to the relationship map as "HistoryYear".
     */
    @JvmField
    @Autowired(name = "chart_load_title", required = false)
    var historyName: String=""
    /**
     * Only the query callback adds to this list, and it is never cleared. The adapter reads the
     * same list object.
     */
    private val bookList = mutableListOf<Relationship>()

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): HistoryPesonLayoutBinding {
        return HistoryPesonLayoutBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // 显示加载中的弹窗
        val dialog = showLoad()

        println(questionText)
        // 构建JSON请求字符串
        val requestJson= "{\"messages\":\"${URLEncoder.encode(questionText)}\",\"inputText\":${JSONObject.quote(historyVer + historyName)}}"

        Logger.logDebug("==",requestJson)
        val context = this // 保存this引用以在lambda中使用

        ChatApi.queryHistory(requestJson) {
          // The reply is handled on the main thread, where the views and dialogs live.
          var  mainExecutor = AppExecutors.getMainExecutor()
            // With a null executor the safe call skips the whole block, so the loading dialog is
            // not dismissed.
            mainExecutor?.execute {
                // The dialog is dismissed before any check. A null or empty reply therefore just
                // closes it and leaves the list unbound.
                dialog.dismiss2()
                if (it != null&&it.content.length>0) {
                    // A membership limit is recognised only by an exact match with the localised
                    // reply string.
                    if (it.content == context.getString(StringResources.vip_limit_reply)) {
                        // 显示会员提示的弹窗
                        val title = context.getString(StringResources.vip_dialog_title)
                        val message = context.getString(StringResources.vip_dialog_message)
                        context.showVip(title, message)
                    } else {
                        // When `getHistoryJson` yields null, nothing is added, but `loadBookData`
                        // still binds the list, which can be empty.
                        var info=getHistoryJson(it.content)
                        if (info !=null){
                            bookList.addAll(info)
                        }
                        // Each reply that is not the membership message rebinds the list.
                        loadBookData() // 加载书籍数据
                    }
                }
            }

        }
    }

    override fun initView() {
        super.initView()
        // The title uses the same concatenation as the request's `inputText`.
        titleBarView?.setTitle(historyVer+historyName)
    }

    override fun initViewModel() {

    }

    /**
     * Nothing is fetched here; the query is sent from `initData`.
     */
    override fun requestData() {

    }

    /**
     * 加载书籍数据到RecyclerView中
     */
    private fun loadBookData() {
        // Each call installs a new layout manager and a new adapter over `bookList` itself.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@HistoryToolActivity)
            adapter = BookListAdapter(bookList)
        }
    }

    /**
     * Bottom sheet for one entry. When overrideName is given, it replaces book.name for the encyclopedia
     * and video searches and hides the relationship-map option. The chat question always uses
     * book.name.
     */
    @SuppressLint("SetTextI18n")
    fun showPersonDialog(book:Relationship,overrideName:String?=null) {

        var name= book.name;
        if (overrideName!=null){
            name=overrideName
        }
        val customViewBinding =
            MapListLayoutBinding.inflate(LayoutInflater.from(this))

        // The dialog is shown as a bottom sheet, with extra padding when the device has a
        // navigation bar.
        val dialog = CommonDialog.create(this) { builder: CommonDialog.Builder ->
            builder.setCustomView(customViewBinding.root)
            builder.setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            builder.bottomConfig.setNavigationBarPadding(NavigationBarUtils.hasNavigationBar())
        }
        customViewBinding.sixthButton.text=getString(StringResources.map_list_title)

        dialog.show2()

        // In the shown callers, only `historyType` 4 passes no override, so only that type offers
        // the relationship map.
        if (overrideName==null){
            customViewBinding.mapHistory.text=getString(StringResources.map_history_text)
            customViewBinding.mapHistory.setThrottledClickListener {
                // Example: with historyVer "V", historyName "N" and an entry named "X", the map
                // gets HistoryVer=V, HistoryYear=N, chart_load_title=X, and a question formatted
                // from V and X.
                var params= HashMap<String, Any>()
                params["HistoryVer"] = historyVer
                params["HistoryYear"] = historyName
                params["chart_load_title"] = name
                params["questionText"] = getString(StringResources.relationships_question, historyVer, name)

                FragmentRouter.navigateWithMap("/app/HistoryRelationshipsActivity",params)
                dialog.dismiss2()
            }

        }else{
            customViewBinding.mapHistory.visibility =View.GONE
        }

        customViewBinding.mapEm.text=getString(StringResources.map_em_text)
        customViewBinding.mapEm.setThrottledClickListener {

            var messages: String
            // `historyType` 3 uses the person question template; every other type uses the history
            // template.
            if (historyType == 3) {
                messages = getString(StringResources.person_chat_question, historyVer, book.name)
            } else {
                messages = getString(StringResources.history_chat_question, historyVer, book.name)
            }

            // The sheet closes before MessageActivity opens. The question is passed under
            // "chart_load_type".
            dialog.dismiss2()
            var params= HashMap<String, Any>()
            params["QuestionChatType"] = QuestionChatType.HISTORY.value
            params["chart_load_type"] = messages
            FragmentRouter.navigateWithMap("/app/MessageActivity",params)
        }

        customViewBinding.mapHoman.text=getString(StringResources.map_homan_text)
        customViewBinding.mapHoman.setThrottledClickListener {

            // Only a "zh" default language selects the first encyclopedia. Any other language
            // selects the second. `name` is placed in the URL as is.
            val language = Locale.getDefault().language
            var url = "https://baike.baidu.com/item/$name"
            if (language != "zh") {
                url = "https://en.wikipedia.org/wiki/$name"
            }
            // When no app can handle ACTION_VIEW, `startActivity` throws. The catch then opens the
            // same URL in WebViewActivity instead.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: Exception) {

                var params= HashMap<String, Any>()
                params["Web_loadUrl"] = url
                FragmentRouter.navigateWithMap("/app/WebViewActivity",params)
            }
            dialog.dismiss2()
        }
        // This option follows the same steps as the encyclopedia option, but builds a video search
        // URL from `name` by language.
        customViewBinding.jumpToVideo.setThrottledClickListener {
            val url: String

            val language = Locale.getDefault().language
            if (language == "zh") {
                url = "https://search.bilibili.com/all?keyword=$name"
            } else {
                url = "https://www.youtube.com/results?search_query=$name"
            }

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: Exception) {
                var params= HashMap<String, Any>()
                params["Web_loadUrl"] = url
                FragmentRouter.navigateWithMap("/app/WebViewActivity",params)
            }
            dialog.dismiss2()

        }
        // `fifthButton` is hidden in every case, while `sixthButton` only receives a title.
        customViewBinding.fifthButton.visibility=View.GONE

    }

    /**
     * The adapter is an inner class so it can read `historyType` and call `showPersonDialog` and
     * `getString` on the activity.
     */
    private inner class BookListAdapter(private val books: List<Relationship>) : RecyclerView.Adapter<BookListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.book_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val book = books[position]
            holder.nameText.text = book.name



            holder.relationshipText.text = book.relationships
            // A non-empty `main` is joined with the description through the
            // `description_with_main` format. A null or empty `main` shows the description alone.
            if (!book.main.isNullOrEmpty()) {
                holder.descriptionText.text = getString(StringResources.description_with_main, book.description, book.main)
            } else {
                holder.descriptionText.text = book.description
            }

            holder.nameText.setThrottledClickListener {
                var name=book.name

                // Names that are empty or contain any of the three listed words are ignored, so a
                // tap on them does nothing.
                if (name.contains("不详") || name == "" || name.contains(
                        "没有"
                    ) || name.contains(
                        "未找到"
                    )) {
                    return@setThrottledClickListener
                }

                // Type 3 passes `book.name` as the override, which hides the map option. Type 4
                // passes no override. Any other type skips the sheet and asks about the entry in
                // chat.
                if (historyType == 3) {
                    showPersonDialog(book, book.name)
                }
                else if (historyType == 4) {
                    showPersonDialog(book)
                }
                else{
                    val messages = getString(StringResources.relationship_chat_question, book.relationships, book.name)
                    var params= HashMap<String, Any>()
                    params["QuestionChatType"] = QuestionChatType.HISTORY.value
                    params["chart_load_type"] = messages
                    FragmentRouter.navigateWithMap("/app/MessageActivity",params)


                }
            }

            // The description follows the same rules as the name, so a tap on either has the same
            // effect.
            holder.descriptionText.setThrottledClickListener {
                var name=book.name
                if (name.contains("不详") || name == "" || name.contains("没有") || name.contains(
                        "未找到"
                    )) {
                    return@setThrottledClickListener
                }
                if (historyType == 3) {
                    showPersonDialog(book, book.name)
                }
                else if (historyType == 4) {
                    showPersonDialog(book)
                }
                else{
                    val messages = getString(StringResources.relationship_chat_question, book.relationships, book.name)

                    var params= HashMap<String, Any>()
                    params["QuestionChatType"] = QuestionChatType.HISTORY.value
                    params["chart_load_type"] = messages
                    FragmentRouter.navigateWithMap("/app/MessageActivity",params)

                }
            }

            // For type 3 the searches use the relationship text instead of the name. Example:
            // relationships "" falls back to searchName = name.
            holder.relationshipText.setThrottledClickListener {
                var name=book.name
                if (name.contains("不详") || name == "" || name.contains("没有") || name.contains(
                        "未找到"
                    )
                ) {
                    return@setThrottledClickListener
                }
                var searchName= book.relationships
                if (historyType == 3) {
                    if (searchName.contains("不详") || searchName == "" || searchName.contains(
                            "没有"
                        ) ||
                        searchName.contains(
                            "未找到"
                        )) {
                        searchName=name
                    }
                    showPersonDialog(book, searchName)
                }
                else if (historyType == 4) {
                    showPersonDialog(book)
                }
                else{
                    // The chat question uses `book.relationships` unchanged, even when the type 3
                    // branch above would have replaced it.
                    val messages = getString(StringResources.relationship_chat_question, book.relationships, name)

                    var params= HashMap<String, Any>()
                    params["QuestionChatType"] = QuestionChatType.HISTORY.value
                    params["chart_load_type"] = messages
                    FragmentRouter.navigateWithMap("/app/MessageActivity",params)

                }
            }


        }

        override fun getItemCount(): Int = books.size

        /**
         * Each inflated row looks up its three text views once, and every later bind reuses them.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameText: TextView = itemView.findViewById(ViewIds.nameText)
            val relationshipText: TextView = itemView.findViewById(ViewIds.relationshipText)
            val descriptionText: TextView = itemView.findViewById(ViewIds.descriptionText)
        }
    }

    override fun showNetErrorView(): Boolean {
        return false
    }
}

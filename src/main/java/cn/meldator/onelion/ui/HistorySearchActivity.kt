/*
 * Shows a history screen for one year. On start it fills a grid of tags and asks
 * ChatApi.queryHistory for that year's events, which appear under a title in a RecyclerView.
 * Tapping a tag sends a tag query, and a typed search sends a chat question through
 * ChatApi.sendQuestion. Both of those replies are cut down to their outermost JSON array, parsed
 * by the shared gson into HistoryEvent items and shown in the list view; touching outside the
 * list's rows hides it and rebuilds the grid. Picking any entry sets the activity result and
 * routes to the message screen.
 */
package cn.meldator.onelion.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.CallRequestListener
import app.chat.ChatApi
import app.ui.ClickUtils
import app.ui.Logger
import cn.meldator.onelion.adapt.HistorySearchResultAdapter
import cn.meldator.onelion.adapt.HistoryTagAdapter
import cn.meldator.onelion.adapt.getHistoryTags
import cn.meldator.onelion.base.BaseActivity
import cn.meldator.onelion.bean.HistoryEvent
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.QuestionType
import cn.meldator.onelion.bean.Relationship
import cn.meldator.onelion.databinding.HistorySearchLayoutBinding
import cn.meldator.onelion.model.AppViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.effective.android.panel.utils.hideSoftInput
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import res.LayoutIds
import res.StringResources
import res.ViewIds
import executor.AppExecutors
import java.net.URLEncoder
import java.util.LinkedList
import java.util.concurrent.Executor
import router.FragmentRouter

@Route(path = "/app/HistorySearchActivity")
class HistorySearchActivity : BaseActivity<HistorySearchLayoutBinding, AppViewModel>() {
    /**
     * Year read from the launching intent and used in the year query, the tag query and the list
     * title. It stays 1 until initData runs.
     */
    private var selectedYear: Int = 1
    /**
     * Holds the events from the latest non-empty year reply. It is cleared and refilled as a
     * whole, never appended across replies.
     */
    private var historyEvents: MutableList<HistoryEvent> = mutableListOf()


    override fun initViewModel() {

    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): HistorySearchLayoutBinding {
        return HistorySearchLayoutBinding.inflate(layoutInflater)
    }

    override fun requestData() {

    }
    /**
     * Uses query when one is given, else the edit text. Empty text is ignored and the keyboard
     * stays up. Text of only spaces is not empty, so it is still sent.
     */
    private fun performSearch(query: String? = null) {
        val searchQuery = query ?: binding.shapeEditText.text.toString()

        if (searchQuery.isNotEmpty()) {
            hideSoftInput(this)
            executeHistorySearch(searchQuery)
        }
    }


    private fun executeHistorySearch(query: String){
        val searchMessage=getString(StringResources.searchQueryFormat, query)
        if (!isFinishing && !isDestroyed)
            showLoadingDialog()

            val list = LinkedList<String>()
            // A fastjson JSONObject is a Map, so Gson writes it as a plain object with role and
            // content keys.
            val userMessage: MutableMap<String?, Any?> = JSONObject()
            userMessage["role"] = "user"
            userMessage["content"] = searchMessage
            list.addLast(Gson().toJson(userMessage))

            // The list's toString wraps its elements in brackets, so one message yields
            // {"messages":[{"role":"user","content":"..."}],"maxTokens":15000}.
            val msg: String = "{\"messages\":$list,\"maxTokens\":15000}"

            ChatApi.sendQuestion(msg, false, object : CallRequestListener {
                override fun requestCall(data: IMMessage) {
                    try {
                        // Dismissal comes before the lifecycle check so the dialog closes even
                        // when the reply is then ignored. A failure here is only logged.
                        dismissLoadingDialog()
                    } catch (e: Exception) {
                        Logger.logError("==dismissLoadingDialog error==", e.toString())
                    }

                    if (isFinishing || isDestroyed)
                        return

                    // A TEXT reply with content is the normal path. Any other reply still gets the
                    // same VIP check, so the VIP screen opens whatever the message type.
                    if (data.msgType == QuestionType.TEXT  && data.content.isNotEmpty()) {
                        // The VIP text opens the VIP screen; any other content is parsed.
                        if (data.content == getString(StringResources.vipRequiredMessage)) {
                            ARouter.getInstance().build("/app/VipPayActivity")
                                .navigation()
                        } else try {
                            // parseSearchResultsResponse catches its own errors, so this catch
                            // only sees what escapes it.
                            parseSearchResultsResponse(data.content)
                        } catch (e: Exception) {
                            Logger.logError("==parseSearchResultsResponse error==", e.toString())
                            showShort(getString(StringResources.errorFormat, e.message ?: ""))
                        }
                    } else {
                        // For a reply that is not usable text, the VIP text is the only content
                        // that gets a response other than the no-response toast.
                        if (data.content == getString(StringResources.vipRequiredMessage)) {
                            ARouter.getInstance().build("/app/VipPayActivity")
                                .navigation()
                        } else {
                            showShort(getString(StringResources.noResponseMessage))
                        }
                    }
                }
            })
    }


    override fun showNetErrorView(): Boolean {
        return false
    }

    override fun initData() {
        // A missing extra and a null intent both fall back to 1.
        selectedYear = intent?.getIntExtra("selectedYear", 1) ?: 1
        // The tag grid is built at once, while the year events arrive later from the network.
        loadHistoryTags()
        requestHistoryEvents()
    }

    /**
     * Resets the screen to the grid state. It runs at start and each time the result list is
     * dismissed, and each call builds a new tag list, adapter and click listener.
     */
    private fun loadHistoryTags() {
        binding.listView.visibility = View.GONE
        binding.gridView.visibility = View.VISIBLE

        val tags = getHistoryTags(this)
        val adapter = HistoryTagAdapter(this, tags)
        binding.gridView.adapter = adapter

        binding.gridView.setOnItemClickListener { _, _, position, _ ->
            val selectedTag = tags[position]
            requestTagContent(selectedTag.name)
        }
    }

    private fun requestHistoryEvents() {
        val keyword = selectedYear.toString()

        val curMsg = getString(StringResources.yearQueryFormat, keyword, keyword, keyword)
        // For year 1 this is "1 Search Year". It goes into the JSON unescaped, while curMsg is
        // URL-encoded first, so its spaces become '+'.
        val inputText = "$keyword Search Year"

        val jsonSysCurMsg = "{\"messages\":\"" + URLEncoder.encode(curMsg) + "\",\"inputText\":\"" + inputText + "\"}"

        // 显示加载对话框
        if (!isFinishing && !isDestroyed)
            showLoadingDialog()

        // The reply is handed to the main executor before any view is touched. If no main executor
        // is returned, the reply is dropped.
        ChatApi.queryHistory(jsonSysCurMsg) { msg ->
            val executor: Executor = AppExecutors.getMainExecutor() ?: return@queryHistory
            executor.execute(Runnable {
                try {
                    dismissLoadingDialog()
                } catch (e: Exception) {
                    Logger.logError("==dismissLoadingDialog error==", e.toString())
                }

                if (isFinishing || isDestroyed) {
                    return@Runnable
                }

                if (msg != null && msg.content.isNotEmpty()) {
                    try {
                        parseHistoryEventsResponse(msg.content)
                    } catch (e: Exception) {
                        Logger.logError("==parseHistoryEventsResponse error==", e.toString())
                        showShort(getString(StringResources.errorFormat, e.message ?: ""))
                    }
                } else {
                    showShort(getString(StringResources.noResponseMessage))
                }
            })
        }
    }

    /**
     * Expects the whole response to be a JSON array, unlike the search and tag parsers, which
     * first cut out the bracketed part. An empty array leaves the previous events and views as
     * they were.
     */
    private fun parseHistoryEventsResponse(response: String) {
        try {
            val listType = object : TypeToken<List<HistoryEvent>>() {}.type
            // gson is the property with the custom HistoryEvent deserializer. It is declared after
            // historyEventDeserializer because property initializers run top to bottom; in the
            // reverse order a null adapter would be registered.
            val events: List<HistoryEvent> = gson.fromJson(response, listType)

            if (events.isNotEmpty()) {
                historyEvents.clear()
                historyEvents.addAll(events)
                showHistoryEvents()
            } else {
                Logger.logDebug("==parseHistoryEventsResponse==", "No history events found")
            }
        } catch (e: Exception) {
            Logger.logError("==parseHistoryEventsResponse error==", e.toString())
            showShort(getString(StringResources.errorFormat, e.message ?: ""))
        }
    }

    // historyEvents 解析器
    private val historyEventDeserializer =
        JsonDeserializer { json, typeOfT, context ->
            val jsonObject = json.asJsonObject
            // A missing name or description becomes an empty string instead of failing.
            val name = jsonObject.get("name")?.asString ?: ""
            val description = jsonObject.get("description")?.asString ?: ""
            // relationships may be an array or a single value. ["a","b"] becomes "a, b", "a" stays
            // "a", and a missing or null field gives "". asString is called on each array element,
            // so the elements must be primitives.
            val relationships =
                if (jsonObject.get("relationships")?.isJsonArray == true) {
                    jsonObject.get("relationships").asJsonArray.joinToString(", ") { it.asString }
                } else if (jsonObject.get("relationships")?.isJsonPrimitive == true) {
                    jsonObject.get("relationships").asString
                } else {
                    ""
                }

            // Arguments are passed in the order name, relationships, description.
            HistoryEvent(name, relationships, description)
        }

    // 创建 Gson 实例
    private val gson =
        GsonBuilder()
            .registerTypeAdapter(HistoryEvent::class.java, historyEventDeserializer)
            .create()

    /**
     * Shows the year title and fills the RecyclerView. The grid and the list view are left as they
     * are, so the tag grid stays visible too.
     */
    private fun showHistoryEvents() {
        if (historyEvents.isEmpty()) {
            return
        }

        // 显示textView标题
        binding.textView.visibility = View.VISIBLE
        binding.textView.text = getString(StringResources.yearTitleFormat, selectedYear)

        // 显示recyclerView
        binding.recyclerView.visibility = View.VISIBLE
        // The first Relationship argument is empty for every item, and the rest come from the
        // event's name, description and relationships.
        val relationships =
            historyEvents.map { event ->
                Relationship(
                    "",
                    event.name,
                    event.description,
                    event.relationships
                )
            }

        // 设置adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A new adapter each time replaces any previous list.
        binding.recyclerView.adapter = HistoryEventsAdapter(relationships)
    }

    private fun parseSearchResultsResponse(response: String) {
        try {
            val trimmed = response.trim()
            // Keeps the text from the first '[' to the last ']', which drops the surrounding
            // prose. 'Result: [{"name":"A"}] ok' becomes '[{"name":"A"}]'. Nested arrays stay
            // whole because the end is searched from the back.
            val startIndex = trimmed.indexOf('[')
            if (startIndex == -1) throw Exception("No JSON array start '[' found in response")
            val endIndex = trimmed.lastIndexOf(']')
            // A ']' that comes before the '[', as in '] x [', is rejected here and reported as a
            // toast by the catch below.
            if (endIndex == -1 || endIndex < startIndex) throw Exception("No valid JSON array end ']' found in response")
            
            val cleanedJsonString = trimmed.substring(startIndex, endIndex + 1)
            Logger.logDebug("==Cleaned JSON Response==", cleanedJsonString)

            val listType = object : TypeToken<List<HistoryEvent>>() {}.type
            val events: List<HistoryEvent> = gson.fromJson(cleanedJsonString, listType)

            // An empty array only logs. The view stays as it was and no toast is shown, unlike on
            // the tag path.
            if (events.isNotEmpty()) {
                showSearchResults(events)
            } else {
                Logger.logDebug("==parseHistoryEventsResponse==", "No history events found")
            }
        } catch (e: Exception) {
            Logger.logError("==parseHistoryEventsResponse error==", e.toString())
            showShort(getString(StringResources.errorFormat, e.message ?: ""))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showSearchResults(events: List<HistoryEvent>) {
        // Hides the grid, the title and the year list so only the result list shows.
        binding.gridView.visibility = View.GONE

        binding.textView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE

        // 显示listview
        binding.listView.visibility = View.VISIBLE

        val adapter = HistorySearchResultAdapter(this, events)
        binding.listView.adapter = adapter

        // Positions match the adapter because it was built from this same events list.
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            navigateToChatActivity(events[position].name)
        }

        // 设置触摸事件，点击其他空白区域时隐藏listview
        binding.listView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 检查是否点击在item上
                var clickedOnItem = false

                // 获取所有可见的item
                for (i in 0 until (adapter.count)) {
                    // getChildAt indexes only the rows currently laid out, so indexes past them
                    // return null and are skipped; adapter.count only bounds the loop.
                    val view = binding.listView.getChildAt(i)
                    if (view != null) {
                        val location = Rect()
                        // The rect and rawX/rawY are both in screen coordinates, so they can be
                        // compared directly.
                        view.getGlobalVisibleRect(location)
                        if (location.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            clickedOnItem = true
                            break
                        }
                    }
                }

                // 如果没有点击在item上，隐藏listview
                if (!clickedOnItem) {
                    binding.listView.visibility = View.GONE
                    // As with tag results, closing the search results brings back the tag grid.
                    loadHistoryTags()

                    // Consuming the touch stops the list from handling it. A touch on a row
                    // returns false, so the item click listener still fires.
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * Shows and dismisses the list the same way as showSearchResults. tagName is not read here.
     */
    private fun showTagContentResults(events: List<HistoryEvent>, tagName: String) {
        binding.gridView.visibility = View.GONE
        binding.textView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE

        val adapter = HistorySearchResultAdapter(this, events)
        binding.listView.adapter = adapter

        binding.listView.setOnItemClickListener { _, _, position, _ ->
            navigateToChatActivity(events[position].name)
        }

        binding.listView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                var clickedOnItem = false
                for (i in 0 until adapter.count) {
                    val view = binding.listView.getChildAt(i)
                    if (view != null) {
                        val location = Rect()
                        view.getGlobalVisibleRect(location)
                        if (location.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            clickedOnItem = true
                            break
                        }
                    }
                }
                if (!clickedOnItem) {
                    binding.listView.visibility = View.GONE
                    loadHistoryTags()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    private fun requestTagContent(tag: String) {
        // The format gets the year once and the tag twice.
        val tagQueryMsg = getString(StringResources.tagQueryFormat, selectedYear.toString(), tag, tag)

        if (!isFinishing && !isDestroyed)
            showLoadingDialog()

        val inputText = "$selectedYear Search $tag"
        val jsonSysTagMsg = "{\"messages\":\"" + URLEncoder.encode(tagQueryMsg) + "\",\"inputText\":\"" + inputText + "\"}"

        // Unlike the year request, this reply is handled inside the callback itself, without going
        // through the main executor.
        ChatApi.queryHistory(jsonSysTagMsg) { msg ->
            try {
                dismissLoadingDialog()
            } catch (e: Exception) {
                Logger.logError("==dismissLoadingDialog error==", e.toString())
            }

            if (isFinishing || isDestroyed)
                return@queryHistory

            // Only a non-null TEXT reply with content is parsed. Anything else gives the
            // no-response toast.
            if (msg != null && msg.msgType == QuestionType.TEXT &&  msg.content.isNotEmpty()) {
                try {
                    parseTagContentResponse(msg.content, tag)
                } catch (e: Exception) {
                    Logger.logError("==parseTagContentResponse error==", e.toString())
                    showShort(getString(StringResources.errorFormat, e.message ?: ""))
                }
            } else {
                showShort(getString(StringResources.noResponseMessage))
            }
        }
    }

    private fun parseTagContentResponse(response: String, tagName: String) {
        try {
            val trimmed = response.trim()
            val startIndex = trimmed.indexOf('[')
            if (startIndex == -1) throw Exception("No JSON array start '[' found in response")
            val endIndex = trimmed.lastIndexOf(']')
            if (endIndex == -1 || endIndex < startIndex) throw Exception("No valid JSON array end ']' found in response")
            
            val cleanedJsonString = trimmed.substring(startIndex, endIndex + 1)
            
            val listType = object : TypeToken<List<HistoryEvent>>() {}.type
            val events: List<HistoryEvent> = gson.fromJson(cleanedJsonString, listType)

            if (events.isNotEmpty()) {
                showTagContentResults(events, tagName)
            } else {
                Logger.logDebug("==parseTagContentResponse==", "No tag content found")
                // Unlike an empty search result, an empty tag result is reported to the user.
                showShort(getString(StringResources.noTagContentMessage))
            }
        } catch (e: Exception) {
            Logger.logError("==parseTagContentResponse error==", e.toString())
            showShort(getString(StringResources.errorFormat, e.message ?: ""))
        }
    }

    /**
     * Receives an event name from either list, or a row's relationships text from the year list.
     */
    private fun navigateToChatActivity(name: String) {
        // The pick is also the map's result (request 1002), read when the user comes back to it.
        setResult(RESULT_OK, Intent().putExtra("historySearchResult", name))
        val params = HashMap<String, Any>()
        params["QuestionChatType"] = QuestionChatType.HISTORY.value
        // The name is embedded in a formatted string under chart_load_type and sent with the
        // HISTORY chat type to the message screen.
        params["chart_load_type"] = getString(StringResources.chartLoadTypeFormat,name)
        FragmentRouter.navigateWithMap("/app/MessageActivity", params)
    }

    override fun initListener() {
        super.initListener()
        // The button and the keyboard search action both read the field and call performSearch
        // with its text.
        ClickUtils.setThrottledClickListener(binding.searchTextBt) {
            val query = binding.shapeEditText.text.toString()
            performSearch(query)
        }

        binding.shapeEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.shapeEditText.text.toString()
                performSearch(query)
                true
            } else {
                false
            }
        }
    }


    override fun initView() {
        super.initView()
        titleBarView?.setTitle(getString(StringResources.historySearchTitle))
    }



    // 内部 Adapter 类
    private inner class HistoryEventsAdapter(private val events: List<Relationship>) :
        RecyclerView.Adapter<HistoryEventsAdapter.ViewHolder>() {
        /**
         * Both text views are looked up once per holder, so binding does no view lookups.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val relationshipText: TextView = view.findViewById(ViewIds.relationshipText)
            val descriptionText: TextView = view.findViewById(ViewIds.descriptionText)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.relationshipItem, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val event = events[position]
            holder.relationshipText.text = event.relationships
            
            // 检查是否有 main 字段，如果有则显示，如果没有则只显示 description
            if (!event.main.isNullOrEmpty()) {
                // The format receives the description first, then main.
                holder.descriptionText.text =  getString(  StringResources.relationshipDescriptionFormat, event.description, event.main)
            } else {
                holder.descriptionText.text = event.description
            }
            ClickUtils.setThrottledClickListener(holder.relationshipText) {
                // Both texts open the chat with the row's relationships value, not its
                // description.
                navigateToChatActivity(event.relationships)
            }
            ClickUtils.setThrottledClickListener(holder.descriptionText) {
                navigateToChatActivity(event.relationships)
            }
        }

        /**
         * The row count is the size of the list passed in, which is fixed when the adapter is
         * created.
         */
        override fun getItemCount(): Int = events.size
    }
}

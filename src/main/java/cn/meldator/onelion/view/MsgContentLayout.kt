package cn.meldator.onelion.view

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.meldator.onelion.adapt.CaseAdapter
import cn.meldator.onelion.adapt.MsgAdapter
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.QuestionModel
import cn.meldator.onelion.bean.QuestionType
import cn.meldator.onelion.databinding.MsgFragmentMessageLayoutBinding
import cn.meldator.onelion.databinding.WorkLoadingLayoutBinding
import cn.meldator.onelion.ui.MyApp
import cn.meldator.onelion.utils.LifecycleObserverImpl
import cn.meldator.onelion.utils.SQLiteManager
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import res.AppColor
import res.AppDimen
import res.AppDrawable
import res.AppString
import app.chat.ChatApi
import app.ui.AppPrefs
import app.ui.AppInfoUtils
import app.ui.AudioPlayer
import app.ui.ImageLoader
import app.ui.Logger
import loadmore.DefaultLoadMoreView
import router.FragmentRouter
import chat.MsgCallback
import chat.MsgHistoryLoader
import chat.MsgItemClickHandler
import java.util.LinkedList
import java.util.regex.Pattern

class MsgContentLayout(lifecycleOwner: LifecycleOwner,private val sessionType: Int?) : LifecycleObserverImpl(lifecycleOwner) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var mContext: Context
    private lateinit var adapter: MsgAdapter
    private var historyLoader: MsgHistoryLoader? = null
    var currentMessage: IMMessage? = null
    var bottomOffset = 0
    private var callback: MsgCallback? = null
    private var userDragging = false
    var pendingReload = false
    /** Whether older messages remain to be loaded; set by the history loader. */
    var hasMore = false
    private var linearLayout: LinearLayout? = null
    private var listView: ListView? = null
    private var gridView: GridView? = null
    private var tipsShown = false
    private val messages = ArrayList<IMMessage>()
    private val history = LinkedList<String>()
    private var chatType: QuestionChatType = QuestionChatType.FOOD
    private var interceptTouch = true

    /** Lets touches through again; a single instance so that it can be removed from the queue. */
    private val resetTouch = Runnable { interceptTouch = true }

    /** 处理文本消息的回调。 */
    private fun handleSendReply(
        layout: MsgContentLayout,
        message: IMMessage,
        list: ArrayList<IMMessage>,
        dialog: CommonDialog,
        reply: IMMessage,
        resent: Boolean,
    ) {
        layout.linearLayout?.visibility = View.GONE
        val model = QuestionModel()
        model.setModelJson(Gson().toJson(message))
        model.setQuestionType(layout.chatType.value)
        // The user message is stored before the reply, so stored order matches display order; a
        // resent one was stored on its first try.
        if (!resent) SQLiteManager.getInstance().questionDao().insert(model)
        list.add(message)
        if (reply.content.isNotEmpty()) {
            reply.chatType = layout.chatType
            val replyModel = QuestionModel()
            replyModel.setModelJson(Gson().toJson(reply))
            replyModel.setQuestionType(layout.chatType.value)
            list.add(reply)
            SQLiteManager.getInstance().questionDao().insert(replyModel)
            val hisJson = JSONObject()
            hisJson["role"] = "assistant"
            hisJson["content"] = reply.content
            layout.history.addLast(Gson().toJson(hisJson))
            // A reply equal to the VIP-required text also opens the pay screen.
            if (reply.content == layout.mContext.getString(AppString.vipRequiredReply)) {
                ARouter.getInstance().build("/app/VipPayActivity").navigation()
            }
            // Sessions other than sparring finish here; only sparring sessions go on to
            // text-to-speech.
            if (layout.sessionType == null || layout.sessionType != QuestionChatType.SPARRING.value) {
                dialog.dismiss2()
                layout.appendToList(list)
                return
            }
            // In sparring sessions the VIP-required reply is shown as text without being sent to
            // text-to-speech.
            if (reply.content == MyApp.getMyApp().getString(AppString.vipRequiredReply)) {
                layout.appendToList(list)
                dialog.dismiss2()
                return
            }
            // The loading dialog stays open until the speech callback dismisses it.
            ChatApi.textToSpeech(reply.content) { msg: IMMessage? ->
                saveAndAppend(
                    dialog,
                    layout,
                    list,
                    msg
                )
            }
            return
        }
        // With an empty reply the user message, already stored, is shown as failed, to be resent.
        message.isSending = false
        message.isSendFail = true
        layout.appendToList(list)
        dialog.dismiss2()
    }

    /** Callback invoked when text-to-speech generation completes. */
    private fun saveAndAppend(
        dialog: CommonDialog,
        layout: MsgContentLayout,
        list: ArrayList<IMMessage>,
        message: IMMessage?,
    ) {
        dialog.dismiss2()
        // A failed speech request (null) leaves the question and its text reply.
        if (message != null && message.content.isNotEmpty()) {
            val model = QuestionModel()
            model.setModelJson(Gson().toJson(message))
            model.setQuestionType(layout.chatType.value)
            SQLiteManager.getInstance().questionDao().insert(model)
            list.add(message)
        }
        layout.appendToList(list)
    }

    /** 处理图片理解接口的返回结果，并将问答组合写入列表。 */
    private fun handleImageReply(
        dialog: CommonDialog,
        list: MutableList<IMMessage>,
        layout: MsgContentLayout,
        newMessages: ArrayList<IMMessage>,
        message: IMMessage,
        reply: IMMessage?,
    ) {
        dialog.dismiss2()
        // The pending image messages go first, then the user message, then the reply; this order
        // is both the display order and the stored order.
        for (imageMessage in list) {
            val model = QuestionModel()
            model.setModelJson(Gson().toJson(imageMessage))
            model.setQuestionType(layout.chatType.value)
            newMessages.add(imageMessage)
            SQLiteManager.getInstance().questionDao().insert(model)
        }
        // The caller's list is emptied once its entries are copied into newMessages, so the next
        // message goes out without these pictures even when no reply came.
        list.clear()
        val model = QuestionModel()
        model.setModelJson(Gson().toJson(message))
        model.setQuestionType(layout.chatType.value)
        SQLiteManager.getInstance().questionDao().insert(model)
        newMessages.add(message)
        // Without a reply, the image and user messages are still shown.
        if (reply == null) {
            layout.appendToList(newMessages)
            return
        }
        if (reply.content.isNotEmpty()) {
            reply.chatType = layout.chatType
            val replyModel = QuestionModel()
            replyModel.setModelJson(Gson().toJson(reply))
            replyModel.setQuestionType(layout.chatType.value)
            newMessages.add(reply)
            SQLiteManager.getInstance().questionDao().insert(replyModel)
            val hisJson = JSONObject()
            hisJson["role"] = "assistant"
            hisJson["content"] = reply.content
            layout.history.addLast(Gson().toJson(hisJson))
        }
        layout.appendToList(newMessages)
    }

    /** Reloads messages when a reload request is pending. */
    private fun reloadIfPending() {
        if (pendingReload) resetMessages(null)
    }

    /** Scrolls to the requested position, or to the bottom, after the delay. */
    private fun scrollAfterLayout(layout: MsgContentLayout, smooth: Boolean, position: Int) {
        if (layout.destroyed) return
        if (smooth) {
            if (position != -1) {
                // position is an index into the data, so the header count is added to turn it into
                // an adapter position.
                layout.recyclerView.smoothScrollToPosition(position + layout.adapter.headerLayoutCount)
            } else {
                layout.recyclerView.smoothScrollToPosition(layout.adapter.bottomDataPosition)
            }
        } else if (position != -1) {
            layout.recyclerView.scrollToPosition(position + layout.adapter.headerLayoutCount)
        } else {
            layout.recyclerView.scrollToPosition(layout.adapter.bottomDataPosition)
        }
        // After a programmatic scroll, later automatic scrolls are no longer blocked by a past
        // drag.
        layout.userDragging = false
    }

    /** Configures the RecyclerView adapter, loaders, and quick-start content. */
    private fun setupRecyclerView(type: QuestionChatType) {
        recyclerView.layoutManager = FixedLinearLayoutManager(mContext)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // With no item animator, the ranged refreshes in refreshAdapter redraw items in place
        // without animation.
        recyclerView.itemAnimator = null
        val drawable = ResourcesCompat.getDrawable(mContext.resources, AppDrawable.messageDivider, null)
        recyclerView.addItemDecoration(VerticalDividerItemDecoration(mContext, drawable, false, false))
        val layout = this
        recyclerView.setOnTouchListener { _: View?, _: MotionEvent? ->
            onContentTouch(
                layout,
            )
        }
        // Asks the parents not to intercept touches, so the list keeps receiving its own gestures.
        recyclerView.requestDisallowInterceptTouchEvent(true)
        val bottomSpacing = mContext.resources.getDimensionPixelSize(AppDimen.messageBottomSpacing)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The flag is only ever set here and is cleared after programmatic scrolls or
                // appends.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
                layout.userDragging = true
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val childCount = recyclerView.childCount
                    if (childCount > 0) {
                        // Gap between the last visible child (plus the bottom spacing) and the
                        // bottom of the content area, e.g. height 1000, paddingBottom 20, child
                        // bottom 900, spacing 16 gives 980 - 916 = 64. It goes negative when the
                        // last child reaches below the visible area.
                        val lastChildBottom = recyclerView.getChildAt(childCount - 1).bottom + bottomSpacing
                        val contentBottom = recyclerView.height - recyclerView.paddingBottom
                        layout.bottomOffset = contentBottom - lastChildBottom
                    }
                }
            }
        })
        recyclerView.addOnLayoutChangeListener { view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            onRecyclerLayoutChange(layout, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        adapter = MsgAdapter(recyclerView, messages)
        adapter.setFetchMoreView(DefaultLoadMoreView())
        adapter.setLoadMoreView(DefaultLoadMoreView())
        recyclerView.adapter = adapter
        val loader = MsgHistoryLoader(this, adapter, messages, type, owner)
        historyLoader = loader
        loader.startLoading()
        adapter.setOnFetchMoreListener(loader)
        // Load-more is wired only when a current message exists; fetch-more is always wired.
        if (currentMessage != null) adapter.setOnLoadMoreListener(loader)
        adapter.viewHolderItemListener = MsgItemClickHandler(this, owner, mContext)
        if (adapter.data.isEmpty()) {
            linearLayout?.visibility = View.VISIBLE
            val promptText = mContext.getString(AppString.casePrompts)
            // A limit of 0 keeps trailing empty strings, which are removed below.
            val list = Regex(",").split(promptText, 0)
            // Trailing empty entries are dropped
            val collection: Collection<String> = run {
                if (list.isNotEmpty()) {
                    // Walks back from the end and keeps everything up to the last non-empty entry,
                    // e.g. "a,b,," gives ["a","b"]. If every entry is empty, no prompts are shown.
                    val iterator = list.listIterator(list.size)
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().isNotEmpty()) {
                            return@run list.take(iterator.nextIndex() + 1)
                        }
                    }
                }
                emptyList()
            }
            val prompts = collection.toTypedArray()
            listView?.adapter = CaseAdapter(mContext, prompts)
            listView?.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, _: Long ->
                    onCaseItemClick(
                        prompts,
                        layout,
                        adapterView,
                        view,
                        position,
                    )
                }
        }
    }

    /** Handles touches on the message list by forwarding to the callback. */
    private fun onContentTouch(layout: MsgContentLayout): Boolean {
        layout.callback?.onMessageContentTouchEvent()
        // Returning true consumes the touch, so touches are swallowed while interceptTouch is
        // false. The callback is told about every touch either way.
        return !layout.interceptTouch
    }

    /** Scrolls to the bottom when the list's layout gets shorter. */
    private fun onRecyclerLayoutChange(
        layout: MsgContentLayout,
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // This fires only when the list's bottom edge moves up (bottom above oldBottom), e.g.
        // when the keyboard opens. The 30 ms delay lets the new layout settle
        // before scrolling.
        if (!layout.destroyed && bottom < oldBottom) layout.recyclerView.postDelayed({ scrollToBottom(layout) }, 30L)
    }

    /** Scrolls the RecyclerView to the newest data item without animation. */
    private fun scrollToBottom(layout: MsgContentLayout) {
        layout.recyclerView.scrollToPosition(layout.adapter.bottomDataPosition)
    }

    /** Passes the tapped case prompt to the callback. */
    private fun onCaseItemClick(
        prompts: Array<String>,
        layout: MsgContentLayout,
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
    ) {
        // Positions line up with prompts because the CaseAdapter was built from the same array.
        val prompt = prompts[position]
        layout.callback?.onSetMessage(prompt)
    }

    /** Displays a loading dialog with Earth search animation. */
    private fun showLoadingDialog(): CommonDialog {
        val binding = WorkLoadingLayoutBinding.inflate(LayoutInflater.from(AppInfoUtils.getTopAppCompatActivity()))
        // This throws if no AppCompatActivity is on top.
        val activity = AppInfoUtils.getTopAppCompatActivity()!!
        val dialog = CommonDialog.build(activity) {
            setContentView(binding.root)
            setCancelable(true)
            config().setTitle(AppInfoUtils.getTopAppCompatActivity()!!.getString(AppString.loadingTitle))
            setGravity(CommonDialog.Gravity.GRAVITY_CENTER)
            config().setButtonStyle(ButtonStyle.NONE)
            config().setBackgroundColor(AppColor.dialogBackground)
            config().setShowCancelButton(false)
            config().setShowConfirmButton(false)
        }
        ImageLoader.loadImage(MyApp.getMyApp(), "file:///android_asset/earthsearch.gif", binding.loadImg)
        dialog.show2()
        return dialog
    }

    fun setCallback(callback: MsgCallback?) {
        this.callback = callback
    }

    /**
     * Updates the message top margin and refreshes the list if required.
     *
     * @param topMargin New top margin value.
     */
    fun setMsgTopMargin(topMargin: Int) {
        // Before bind, adapter is an uninitialized lateinit, and reading it would throw.
        if (!started) return
        if (adapter.msgTopMargin != topMargin) {
            adapter.msgTopMargin = topMargin
            val loader = historyLoader
            // Skipped during the first load, which lays out the list itself.
            if (loader != null && !loader.firstLoad) {
                refreshAdapter()
                if (!userDragging) scrollIfNeeded(smooth = true)
            }
        }
    }

    /**
     * Initializes the RecyclerView bindings and adapter for the provided session type.
     *
     * @param binding    The layout binding for this screen.
     * @param msgSessionType The session type to use for the chat content.
     * @param fragment  The hosting fragment.
     */
    fun bind(
        binding: MsgFragmentMessageLayoutBinding,
        msgSessionType: QuestionChatType,
        fragment: Fragment,
    ) {
        chatType = msgSessionType
        recyclerView = binding.rvPrivateChatList
        linearLayout = binding.fragmentMsgBox
        listView = binding.chatList
        gridView = binding.voiceList
        mContext = fragment.requireContext()
        // The view references are refreshed on every bind, but the RecyclerView setup runs only
        // once per started cycle.
        if (started) return
        started = true
        setupRecyclerView(msgSessionType)
    }

    /**
     * Clears cached messages and detaches listeners when the owner is destroyed.
     */
    override fun onDestroy() {
        // started is reset so that setMsgTopMargin and scrollIfNeeded return early after destroy.
        super.onDestroy()
        if (started) {
            adapter.viewHolderItemListener = null
            started = false
        }
        currentMessage = null
        historyLoader = null
        messages.clear()
    }

    /**
     * Stops audio playback when the lifecycle pauses.
     */
    override fun onPause() {
        super.onPause()
        AudioPlayer.stop()
    }

    /**
     * Scrolls to the bottom and reloads pending data when [visible] is true.
     *
     * @param visible True to scroll to the bottom and reload pending data.
     */
    fun onVisibilityChanged(visible: Boolean) {
        val layout = this
        // The 30 ms delay lets the list lay out after becoming visible before it scrolls.
        if (visible) recyclerView.postDelayed({ scrollToBottomOnRequest(layout) }, 30L)
        if (visible) {
            userDragging = false
            reloadIfPending()
        }
    }

    /** Scrolls the RecyclerView to the newest data item when visibility changes. */
    private fun scrollToBottomOnRequest(layout: MsgContentLayout) {
        layout.recyclerView.scrollToPosition(layout.adapter.bottomDataPosition)
    }

    /**
     * Refreshes the adapter, optionally invalidating all bound data.
     *
     * @param full When true, calls notifyDataSetChanged instead of a ranged change.
     */
    fun refreshAdapter(full: Boolean = false) {
        // The ranged change keeps the item count as is; pass true after structural changes.
        if (full) adapter.notifyDataSetChanged()
        else adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * Controls whether touches on the message list are consumed.
     *
     * @param passTouches False to consume touches from now on; true to let them through again
     *     after a delay.
     */
    fun setInterceptTouch(passTouches: Boolean) {
        // Removing the shared runnable first stops repeated calls from stacking resets, and a
        // later false cancels a reset that is still pending.
        recyclerView.removeCallbacks(resetTouch)
        if (passTouches) {
            recyclerView.postDelayed(resetTouch, 700L)
            return
        } else {
            interceptTouch = false
        }
    }

    /**
     * Scrolls to the requested position when the user is not actively dragging.
     *
     * @param force    Force scrolling even if the user is dragging when true.
     * @param delayed  Whether to scroll after a delay.
     * @param smooth   Used when delayed is true to select between smooth and instant scrolls.
     * @param position Optional adapter position to target.
     */
    fun scrollIfNeeded(force: Boolean = false, delayed: Boolean = false, smooth: Boolean = false, position: Int = -1) {
        // force overrides a user drag; nothing happens before bind or after destroy.
        if (!started || (userDragging && !force)) return
        if (delayed) {
            val layout = this
            // The 300 ms delay gives the list time to lay out new items before the scroll.
            recyclerView.postDelayed({ scrollAfterLayout(layout, smooth, position) }, 300L)
            return
        }
        if (position != -1) {
            recyclerView.scrollToPosition(position + adapter.headerLayoutCount)
        } else {
            recyclerView.scrollToPosition(adapter.bottomDataPosition)
        }
        userDragging = false
    }

    /**
     * Adds the tips message once, before the first message is sent.
     */
    private fun ensureTipsShown() {
        // The tip is stored and shown at most once per instance, and only when the first message
        // is sent.
        if (!tipsShown) {
            this.tipsShown = true
            val message = IMMessage()
            message.msgType = QuestionType.TIPS
            message.content = MyApp.getMyApp().getString(AppString.tipsContent)
            val list = ArrayList<IMMessage>()
            val model = QuestionModel()
            model.setModelJson(Gson().toJson(message))
            model.setQuestionType(chatType.value)
            SQLiteManager.getInstance().questionDao().insert(model)
            list.add(message)
            appendToList(list)
        }
    }

    /**
     * Sends a text message to the remote service or prompts the user to login.
     *
     * @param message Message containing the prompt text.
     * @return True when the message was submitted, false if login is required.
     */
    fun sendText(message: IMMessage, resent: Boolean = false): Boolean {
        // Only builds whose channel contains "hongmeng" require a WeChat login before sending.
        if (AppInfoUtils.getChannel().contains("hongmeng")) {
            if (!AppPrefs.isWechatLoggedIn()) {
                Logger.logInfo("VipPayActivity", "User not signed in with WeChat, redirecting to WeChatLoginActivity")
                FragmentRouter.navigateWithArg("/app/WeChatLoginActivity", "isOnlyWechat", true)
                return false
            }
        }
        ensureTipsShown()
        val hisJson = JSONObject()
        hisJson["role"] = "user"
        hisJson["content"] = message.content
        val json = Gson().toJson(hisJson)
        // The oldest entries are dropped before the new user entry is added, so the history holds
        // at most 10 with it; the assistant reply makes 11 until the next send.
        while (history.size > 9) history.removeFirst()
        // The dialog stays open until a reply handler dismisses it.
        val dialog = showLoadingDialog()
        // A resent question is still in the history from its first try.
        if (json != "{}" && !resent) history.addLast(json)
        // LinkedList.toString joins elements as "[a, b]", and each element is already a JSON
        // object string, so two entries give {"messages":[{...}, {...}],"maxTokens":15000}.
        val body = "{\"messages\":" + history + ",\"maxTokens\":15000}"
        val list = ArrayList<IMMessage>()
        val layout = this
        ChatApi.sendQuestion(body, true) { reply: IMMessage ->
            handleSendReply(
                layout,
                message,
                list,
                dialog,
                reply,
                resent,
            )
        }
        return true
    }


    /**
     * Sends an image and its associated text to the remote API.
     *
     * @param message The message accompanying the image.
     * @param imageBase64     Base64 encoded representation of the image.
     * @param imgMsgList    Messages added to the list before the reply; cleared afterwards.
     * @return True if the request was dispatched.
     */
    fun sendImage(
        message: IMMessage,
        imageBase64: String,
        imgMsgList: MutableList<IMMessage>,
    ): Boolean {
        ensureTipsShown()
        val hisJson = JSONObject()
        hisJson["role"] = "user"
        hisJson["content"] = message.content
        val json = Gson().toJson(hisJson)
        while (history.size > 9) history.removeFirst()

        if (json != "{}") history.addLast(json)
        // Strips every character outside the CJK range, Latin letters, digits and the listed
        // punctuation, e.g. "hi😀!" becomes "hi!". Only the text sent with the image is filtered;
        // the history entry keeps the raw content.
        val filteredText = Pattern.compile("[^\u4e00-\u9fa5a-zA-Z0-9\\-\\-_—.,;'!?。，；！？‘’“” ]")
            .matcher(message.content).replaceAll("")
        val dialog = showLoadingDialog()
        val textImage = JSONObject()
        textImage["text"] = filteredText
        textImage["base64Image"] = imageBase64
        textImage["maxTokens"] = 15000
        val list = ArrayList<IMMessage>()
        val layout = this
        ChatApi.understandImage(textImage.toJSONString()) { reply: IMMessage? ->
            handleImageReply(
                dialog,
                imgMsgList, layout, list, message, reply,
            )
        }
        return true
    }

    /** Sends a failed message again: it leaves the list and comes back with the reply. */
    fun resend(message: IMMessage) {
        messages.remove(message)
        refreshAdapter(true)
        message.isSendFail = false
        message.isSending = true
        sendText(message, true)
    }

    /** Scrolls to the newest message; [force] overrides a user drag. */
    fun scrollToLatest(force: Boolean) = scrollIfNeeded(force = force)

    /** On the keyboard or a panel opening, the list scrolls to the newest message. */
    fun handleKeyboardState(visible: Boolean) {
        if (visible) scrollIfNeeded(delayed = true)
    }

    /** While the keyboard or a panel is open, a touch on the list only closes it. */
    fun handleKeyboardIdleState(idle: Boolean) = setInterceptTouch(idle)

    /**
     * Clears the existing message collection and optionally loads a new session.
     *
     * @param message Message whose associated messages should be loaded next.
     */
    fun resetMessages(message: IMMessage?) {
        adapter.clearData()
        // A null message turns load-more off; fetch-more still restarts through the existing
        // loader below.
        val loader = if (message == null) null else historyLoader
        adapter.setOnLoadMoreListener(loader)
        adapter.setEnableLoadMore(loader != null)
        pendingReload = false
        currentMessage = message
        // The loader is reset to a first load even when message is null.
        historyLoader?.let {
            it.firstLoad = true
            it.loading = true
            it.startLoading()
        }
    }

    /**
     * Appends new chat entries to the visible list while updating the UI state.
     *
     * @param list List of messages or tips to append.
     */
    private fun appendToList(list: List<IMMessage>) {
        this.gridView?.visibility = View.GONE
        this.linearLayout?.visibility = View.GONE
        val newMessages = ArrayList<IMMessage>(list.size)
        // added only records whether the list had any entry; an empty list just hides the prompt
        // views.
        var added = 0
        for (message in list) {
            // Clearing the drag flag lets the following scrollIfNeeded run.
            userDragging = false
            newMessages.add(message)
            added = 1
        }
        if (added != 0) {
            messages.addAll(newMessages)
            // The scroll is posted before the refresh, so it targets the bottom position as
            // counted after the append.
            scrollIfNeeded()
            refreshAdapter(true)
        }
    }

}

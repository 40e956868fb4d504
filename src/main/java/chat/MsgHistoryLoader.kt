/*
 * Loads a session's saved messages from the local question DAO in one pass and hands them to the
 * adapter's load-more API. startLoading runs the only real load. After that, the historyLoaded
 * flag makes the refresh and load-more callbacks return at once. The loaded count, compared with a
 * 1000-row threshold, sets the panel's hasMore flag and chooses between loadMoreEnd and
 * loadMoreComplete.
 */
package chat

import androidx.lifecycle.LifecycleOwner
import cn.meldator.onelion.adapt.MsgAdapter
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.utils.SQLiteManager
import cn.meldator.onelion.view.MsgContentLayout
import cn.meldator.onelion.view.recyclerview.adapter.BaseFetchLoadAdapter
import com.google.gson.Gson
import java.util.ArrayList
import java.util.LinkedList

/**
 * 消息历史加载器。
 *
 * 职责单一：
 * - 加载本地消息历史
 * - 分页状态管理
 */
class MsgHistoryLoader(
    val msgPanel: MsgContentLayout,
    val adapter: MsgAdapter,
    val messages: List<IMMessage>,
    val sessionType: QuestionChatType,
    val lifecycleOwner: LifecycleOwner
) : BaseFetchLoadAdapter.RefreshListener, BaseFetchLoadAdapter.LoadMoreListener {

    /**
     * Only the first append scrolls the panel to the newest message.
     */
    var firstLoad: Boolean = true
    var loading: Boolean = false
    private var pageSize: Int = 0
    private var historyLoaded = false

    fun startLoading() {
        pageSize = 50
        loadHistory()
        // This is set after loadHistory so its guard lets this first load run.
        historyLoaded = true
    }

    private fun loadHistory() {
        if (historyLoaded) return
        val messageList = LinkedList<IMMessage>()
        // Rows are looked up by the session type's value, and each row's modelJson is parsed into
        // an IMMessage.
        val models = SQLiteManager.getInstance().questionDao().findQuestionModel(sessionType.value)
        for (model in models) {
            val message = Gson().fromJson(model.modelJson, IMMessage::class.java)
            // addFirst reverses the order the DAO returned the rows in.
            messageList.addFirst(message)
        }
        appendMessages(messageList, 1000)
    }

    private fun appendMessages(messageList: List<IMMessage>, requestCount: Int) {
        // Example: 40 rows < 1000 gives noMore, so hasMore becomes false and loadMoreEnd is
        // called. 1000 or more rows call loadMoreComplete instead.
        val noMore = messageList.size < requestCount
        ArrayList(messages).addAll(messageList)
        msgPanel.hasMore = !noMore
        if (noMore) {
            adapter.loadMoreEnd(messageList, true)
        } else {
            adapter.loadMoreComplete(messageList)
        }
        if (firstLoad) {
            msgPanel.scrollToLatest(true)
        }
        // These are cleared on every append, including the first.
        firstLoad = false
        loading = false
    }

    // ===== BaseFetchLoadAdapter callbacks =====

    override fun onRefresh() {
        loadHistory()
    }

    override fun onLoadMore() {
        loadHistory()
    }
}

/*
 * Backs a message list in which MessageVHFactory picks each row's view holder class and that class
 * is mapped to a numeric view type. Type numbers are assigned in init and looked up for each
 * message in getViewType. Progress values are kept in a map keyed by the message's mid.
 */
package cn.meldator.onelion.adapt

import androidx.recyclerview.widget.RecyclerView
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.view.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder
import res.LayoutIds

class MsgAdapter(recyclerView: RecyclerView, data: MutableList<IMMessage>) :
    BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>(recyclerView, data) {
    val recyclerView: RecyclerView
    var noMoreOldMsg: Boolean = false
    private val holderViewType: HashMap<Class<out MsgBaseVHolder?>?, Int?> = HashMap<Class<out MsgBaseVHolder?>?, Int?>()
    val progresses: HashMap<String?, Float> = HashMap<String?, Float>()
    var viewHolderItemListener: MsgViewHolderClickListener? = null
    var msgTopMargin: Int = 0

    init {
        this.recyclerView = recyclerView
        var i = 0
        for (vh in MessageVHFactory.INSTANCE.getAllViewHolders()) {
            // Types are numbered from 1 in factory order, so the first holder class gets 1 and the
            // second gets 2, and all of them share the item_msg layout.
            this.addItemType(++i, LayoutIds.item_msg, vh)
            this.holderViewType.put(vh, i)
        }
    }

    override fun getItemKey(item: IMMessage?): String {
        // mid is never assigned, so each message object is its own key: every row keeps its own
        // provider, whose clicks then act on that row's message.
        return System.identityHashCode(item).toString()
    }

    override fun getViewType(item: IMMessage?): Int {
        val type: Int? = holderViewType.get(MessageVHFactory.INSTANCE.getViewHolderByType(item))
        if (type != null) {
            return type
        }
        // A message whose holder class was never registered gets -1.
        return -1
    }

    fun getProgress(msg: IMMessage): Float {
        // A message with no stored progress reports 0.
        val progress: Float? = progresses.get(msg.mid.toString())
        if (progress != null) return progress
        return 0f
    }

}

/*
 * Shows a tip line (msg.content) in a ShapeTextView; isMiddleItem returning true lets the base
 * holder treat the row as a centered item, not a sent or received bubble.
 */
package cn.meldator.onelion.adapt

import cn.meldator.onelion.view.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder

import com.hjq.shape.view.ShapeTextView

import res.LayoutIds
import res.ViewIds

class MessageTipsVH(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgBaseVHolder(adapter) {
    private var tipsTv: ShapeTextView? = null
    override val isMiddleItem: Boolean
        get() = true

    override fun bindContentView() {
        tipsTv?.text = msg?.content
    }

    override fun getContentResId(): Int = LayoutIds.msg_item_tips

    override fun inflateContentView(holder: BaseViewHolder) {
        tipsTv = holder.getView(ViewIds.tips_tv)
    }
}

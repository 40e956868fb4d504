/*
 * Shows a text message bubble and lets the user copy it. bindContentView applies the
 * direction-dependent margin and background, sets the text, and attaches the base holder's click
 * listeners; inflateContentView finds the views, logs the content and wires a throttled copy
 * button that shows a centered toast.
 */
package cn.meldator.onelion.adapt

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import cn.meldator.onelion.view.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder

import com.blankj.utilcode.util.ClipboardUtils

import res.LayoutIds
import res.StringResources
import res.ViewIds

import app.ui.ClickUtils
import app.ui.AlertToast
import app.ui.LogSink

class MessageTextVH(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgBaseVHolder(adapter) {
    private var bodyTv: TextView? = null
    private var bodyContainerLl: LinearLayout? = null
    private var textCopy: ImageButton?= null

    private fun getDisplayText(): CharSequence {
        // A missing message or content yields an empty string instead of null.
        return msg?.content ?: ""
    }

    override fun bindContentView() {
        setupMargin()
        // Received messages take lrMargin on the start side and sent ones on the end, and the
        // params are assigned back below so the layout sees the change.
        val params = msgContentBodyLayoutParams
        if (isReceivedMessage) {
            bodyContainerLl?.setBackgroundResource(msgOutBackgroundRes())
            params?.marginEnd = 0
            params?.marginStart = lrMargin
            bodyTv?.let {
                it.isSelected = true
            }
        } else {
            params?.marginStart = 0
            params?.marginEnd = lrMargin
            bodyContainerLl?.setBackgroundResource(msgInBackgroundRes())
            bodyTv?.let {
                it.isSelected = true
            }
        }
        chatMsgContentBodyLl?.layoutParams = params
        bodyTv?.text = getDisplayText().toString()
        bodyTv?.setOnLongClickListener(onLongClickListener)
        bodyTv?.setOnClickListener(onClickListener)
    }

    override fun getContentResId(): Int {
        return LayoutIds.msg_item_text
    }

    override fun inflateContentView(holder: BaseViewHolder) {
        bodyTv = holder.getView(ViewIds.text_body_tv)
        bodyContainerLl = holder.getView(ViewIds.text_body_container)
        textCopy = holder.getView(ViewIds.text_copy_btn)
        // The content is captured when the views are inflated, so the copy button copies that
        // message's text, not whatever a later bind shows.
        val content = msg?.content
        content?.let {
            LogSink.log(it)
        }
        textCopy?.let {
            // The throttled listener ignores rapid repeat taps, so one burst copies the text and
            // shows the toast once.
            ClickUtils.setThrottledClickListener(it) {
                ClipboardUtils.copyText(content)
                AlertToast.showCenter(StringResources.copy_success)
            }
        }
    }
}

/*
 * Base view holder for chat message rows that binds an IMMessage into a shared row layout and
 * leaves the content area to subclasses. On each bind, convert stores the message and views,
 * inflates the subclass layout into the content frame when needed, and resets the body margins. It
 * then refreshes status, placement and click handlers before calling bindContentView. Whether a
 * message counts as received comes from its isQuestion flag, which drives placement, gravity and
 * margins. When the adapter is a MsgAdapter, its listener receives clicks and its settings control
 * the top margin.
 */
package cn.meldator.onelion.adapt

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.view.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder
import provider.BaseItemProvider
import res.DrawableIds
import res.DimenIds
import res.ViewIds
import app.ui.ClickUtils
import app.ui.Logger

abstract class MsgBaseVHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : BaseItemProvider(adapter) {

    protected var msg: IMMessage? = null
    /**
     * Cached pixel size of msg_lr_margin; setupMargin loads it only while it is 0, so a resolved
     * value of 0 is looked up again on every call.
     */
    protected var lrMargin = 0
    protected var context: Context? = null
    /**
     * Set in setEvent to the MsgAdapter listener, and left unchanged when that listener is null.
     */
    protected var mListener: MsgViewHolderClickListener? = null
    private var rootView: View? = null
    protected var contentRootLl: LinearLayout? = null
    protected var chatMsgContentBodyLl: LinearLayout? = null
    protected var chatMsgContentFl: FrameLayout? = null
    protected var msgItemResendIv: ImageView? = null

    abstract fun inflateContentView(holder: BaseViewHolder)
    abstract fun bindContentView()
    @LayoutRes
    abstract fun getContentResId(): Int

    override fun convert(holder: BaseViewHolder, item: Any?, position: Int, isScrolling: Boolean) {
        convert(holder, item as IMMessage?, position, isScrolling)
    }

    /**
     * Bound views are re-fetched on every call because a recycled holder may have held another
     * message.
     */
    open fun convert(holder: BaseViewHolder, msg: IMMessage?, position: Int, isScrolling: Boolean) {
        this.msg = msg
        rootView = holder.itemView
        context = holder.getContext()
        inflateView(holder)
        // Called with the default spacing of 0, so both start and end margins of the body are
        // cleared on each bind.
        setMsgContentMargin()
        refreshItem()
        val adapter = adapter
        if (adapter is MsgAdapter) {
            val msgTopMargin = adapter.msgTopMargin
            // The margin is reset on every bind, not only set, because a recycled view may still
            // carry it. For example, with msgTopMargin 20 and noMoreOldMsg true, position 0 gets
            // 20 and position 3 gets 0.
            if (msgTopMargin > 0) {
                var topMargin = 0
                if (position == 0 && adapter.noMoreOldMsg) {
                    topMargin = msgTopMargin
                }
                val layoutParams = holder.itemView.layoutParams
                var rvLayoutParams: RecyclerView.LayoutParams? = null
                if (layoutParams is RecyclerView.LayoutParams) {
                    rvLayoutParams = layoutParams
                }
                rvLayoutParams?.topMargin = topMargin
            }
        }
    }

    private fun inflateView(holder: BaseViewHolder) {
        contentRootLl = holder.getView<LinearLayout>(ViewIds.content_root_ll)
        chatMsgContentBodyLl = holder.getView(ViewIds.chat_msg_content_body_ll)
        chatMsgContentFl = holder.getView(ViewIds.chat_msg_content_fl)
        msgItemResendIv = holder.getView(ViewIds.msg_item_resend_iv)
        // Inflates only into an empty frame unless a subclass reports isContentChange, so
        // rebinding the same holder reuses the existing content views.
        if (chatMsgContentFl != null && chatMsgContentFl?.childCount == 0 || isContentChange) {
            // A non-empty frame is cleared first so the new content does not stack on the old one.
            if (chatMsgContentFl == null || chatMsgContentFl?.childCount != 0) {
                chatMsgContentFl?.removeAllViews()
            }
            View.inflate(context, getContentResId(), chatMsgContentFl)
        }
        // Runs on every bind, even when nothing was inflated, so subclasses can look up their
        // views again.
        inflateContentView(holder)
    }

    private fun setContent() {
        val parent = chatMsgContentBodyLl
        val child = chatMsgContentFl
        // Received messages keep the content as the last child, sent ones as the first
        val index = if (isReceivedMessage) parent!!.childCount - 1 else 0
        // The frame is moved only when it is not already at the target index, which avoids
        // needless relayouts.
        if (parent?.getChildAt(index) != child) {
            parent?.removeView(child)
            parent?.addView(child, index)
        }
        val contentRootLl = contentRootLl
        if (contentRootLl != null) {
            if (isMiddleItem) {
                setGravity(contentRootLl, Gravity.CENTER)
            } else if (isReceivedMessage) {
                setGravity(contentRootLl, Gravity.END)
            } else {
                setGravity(contentRootLl, Gravity.START)
            }
        }
    }

    private fun setContentTopMargin(withTopMargin: Boolean) {
        val top = if (withTopMargin) context!!.resources.getDimensionPixelSize(DimenIds.msg_content_top_margin) else 0
        val root = contentRootLl
        if (root != null) {
            val param = root.layoutParams
            var frameParam: FrameLayout.LayoutParams? = null
            if (param is FrameLayout.LayoutParams) {
                frameParam = param
            }
            if (frameParam != null) {
                frameParam.topMargin = top
                root.layoutParams = frameParam
            }
        }
    }

    private fun setEvent() {
        val adapter = adapter
        if (adapter is MsgAdapter) {
            val listener = adapter.viewHolderItemListener
            if (listener != null) {
                // The resend tap is passed on only when ClickUtils.isFastClick() returns true.
                msgItemResendIv?.setOnClickListener { v ->
                    if (ClickUtils.isFastClick()) {
                        listener.onResendMsgClick(msg)
                    }
                }
                chatMsgContentFl?.setOnClickListener { v ->
                    if (ClickUtils.isFastClick()) {
                        Logger.logDebug("=0==", "===INTENT_EXTRA_IMAGE==" + msg?.imagePath)
                        // A subclass that returns true from onItemClick handles the tap itself,
                        // and the adapter listener is skipped.
                        if (!onItemClick()) {
                            listener.onItemClick(msg)
                        }
                    }

                }
                chatMsgContentFl?.setOnLongClickListener(onLongClickListener)
                mListener = listener
            }
        }
    }

    protected fun setMsgContentMargin(minimumSpacing: Int = 0) {
        val bodyParam = msgContentBodyLayoutParams
        // For received messages the spacing goes on the start side, and for sent messages on the
        // end side. The opposite side is set to 0 so that a recycled view keeps no stale margin.
        if (isReceivedMessage) {
            bodyParam?.setMarginEnd(0)
            bodyParam?.setMarginStart(minimumSpacing)
        } else {
            bodyParam?.setMarginEnd(minimumSpacing)
            bodyParam?.setMarginStart(0)
        }
        chatMsgContentBodyLl?.setLayoutParams(bodyParam)
    }

    protected fun setupMargin() {
        // The resources are read only once while the cached value is still 0. A null context
        // leaves the value at 0.
        if (lrMargin == 0) {
            lrMargin = context?.resources?.getDimensionPixelSize(DimenIds.msg_lr_margin) ?: 0
        }
    }

    /**
     * The resend icon is shown only for failed sends, with the failure drawable. It is hidden
     * while the message is sending, after a successful send, and when there is no message.
     */
    private fun setMsgStatus() {
        if (msg != null) {
            if (this.msg!!.isSending) {
                msgItemResendIv?.let {
                    it.setVisibility(View.GONE)
                }
            } else if (this.msg!!.isSendFail) {
                msgItemResendIv?.apply { setVisibility(View.VISIBLE) }?.setImageResource(DrawableIds.msg_send_fail)
            } else {
                msgItemResendIv?.apply { setVisibility(View.GONE) }
            }
        } else {
            msgItemResendIv?.setVisibility(View.GONE)
        }
    }

    protected val isReceivedMessage: Boolean
        get() = if (msg != null) msg!!.isQuestion else false

    /**
     * Subclasses return true to force the content frame to be cleared and inflated again on every
     * bind.
     */
    protected open val isContentChange: Boolean = false

    protected open fun onLongItemClick(): Boolean {
        return false
    }

    protected open fun onItemClick(): Boolean {
        return false
    }

    protected open val isMiddleItem: Boolean = false

    @DrawableRes
    protected open fun msgInBackgroundRes(): Int {
        return DrawableIds.msg_in_bg
    }

    @DrawableRes
    protected open fun msgOutBackgroundRes(): Int {
        return DrawableIds.msg_out_bg
    }

    /**
     * Returns null when the body is missing or its parent is not a LinearLayout, and callers then
     * skip the margin change.
     */
    protected val msgContentBodyLayoutParams: LinearLayout.LayoutParams?
        get() {
            val param = chatMsgContentBodyLl?.layoutParams
            var bodyParam: LinearLayout.LayoutParams? = null
            if (param is LinearLayout.LayoutParams) {
                bodyParam = param
            }
            return bodyParam
        }

    /**
     * Needs convert to have run first, because rootView is set there and the !! throws otherwise.
     */
    protected open fun <T : View> findViewById(id: Int): T {
        return rootView!!.findViewById(id)
    }

    /**
     * The order matters: status, placement and handlers are set first, so bindContentView runs
     * last and can override any of them.
     */
    protected fun refreshItem() {
        setMsgStatus()
        setContent()
        setEvent()
        bindContentView()
    }

    /**
     * Only FrameLayout and LinearLayout params are updated; a view with any other parent layout
     * type is left unchanged.
     */
    protected fun setGravity(view: View?, gravity: Int) {
        val param = view?.layoutParams
        var frameParam: FrameLayout.LayoutParams? = null
        if (param is FrameLayout.LayoutParams) {
            frameParam = param
            frameParam.gravity = gravity
            view?.setLayoutParams(frameParam)
        } else {
            var linearParam: LinearLayout.LayoutParams? = null
            if (param is LinearLayout.LayoutParams) {
                linearParam = param
                linearParam.gravity = gravity
                view?.setLayoutParams(linearParam)
            }
        }
    }

    /**
     * Each view must already have layout params, because they are changed in place and then
     * assigned back.
     */
    protected open fun setLayoutParams(width: Int, height: Int, vararg views: View) {
        for (v in views) {
            val p = v.layoutParams
            p.width = width
            p.height = height
            v.setLayoutParams(p)
        }
    }

    /**
     * The long press is consumed only when the adapter is a MsgAdapter, even if its listener is
     * null. If a subclass handles it through onLongItemClick, false is returned.
     */
    protected var onLongClickListener: View.OnLongClickListener = View.OnLongClickListener {
        if (!onLongItemClick()) {
            val adapter = adapter
            if (adapter is MsgAdapter) {
                val viewHolderItemListener = adapter.viewHolderItemListener
                viewHolderItemListener?.onItemLongClick(msg)
                return@OnLongClickListener true
            }
        }
        return@OnLongClickListener false
    }

    /**
     * Follows the same path as the content frame click set in setEvent, without the debug log.
     */
    protected var onClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (ClickUtils.isFastClick()) {
            if (!onItemClick()) {
                val adapter = adapter
                if (adapter is MsgAdapter) {
                    val viewHolderItemListener = adapter.viewHolderItemListener
                    viewHolderItemListener?.onItemClick(msg)
                }
            }
        }
    }
}

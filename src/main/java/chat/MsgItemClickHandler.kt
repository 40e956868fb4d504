/*
 * Reacts to taps on chat message items and forwards resend requests to the message panel. A null
 * message is ignored by the click and resend callbacks. Long presses and taps on media or text
 * messages have no effect.
 */
package chat

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import cn.meldator.onelion.adapt.MsgViewHolderClickListener
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.bean.QuestionType
import cn.meldator.onelion.view.MsgContentLayout
import app.ui.VipPayNavigationHelper

/**
 * 消息项点击与长按交互处理器。
 *
 * 职责单一：
 * - 消息点击 / 长按事件
 * - 重发操作
 */
class MsgItemClickHandler(
    private val msgPanel: MsgContentLayout,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) : MsgViewHolderClickListener {

    // ================================================================
    // MsgViewHolderClickListener (adapter interaction callbacks)
    // ================================================================

    override fun onItemClick(msg: IMMessage?) {
        if (msg != null) {
            val type = msg.msgType
            // Message types not listed here fall through with no action.
            when (type) {
                QuestionType.IMAGE,
                QuestionType.TEXT,
                QuestionType.AUDIO,
                QuestionType.VIDEO -> {

                }
                QuestionType.TIPS -> {
                    // Requires the context to be an Activity; any other Context makes this cast
                    // throw.
                    VipPayNavigationHelper.navigateVipOrLogin(context as Activity)
                }
            }
        }


    }

    override fun onItemLongClick(msg: IMMessage?) {
    }

    override fun onResendMsgClick(msg: IMMessage?) {
        if (msg != null) {
            resendMessage(msg)
        }
    }

    // ================================================================
    // 私有方法 — 重发
    // ================================================================

    /**
     * 重发消息。
     */
    private fun resendMessage(msg: IMMessage) {
        // The panel performs the resend; this handler only drops null messages before reaching it.
        msgPanel.resend(msg)
    }

}

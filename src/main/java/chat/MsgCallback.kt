/*
 * Declares two input-panel callbacks, plus a MsgCallbacks object of helpers that ignore the
 * callback: shouldShowPanel and interceptMsgSend always return true, and the other three helpers
 * do nothing.
 */
package chat

import cn.meldator.onelion.bean.IMMessage

/**
 * Message-related callback interface inside the input panel.
 */
interface MsgCallback {

    fun onMessageContentTouchEvent()

    fun onSetMessage(message: String)

    object MsgCallbacks {
        fun shouldShowPanel(callback: MsgCallback): Boolean = true
        fun interceptMsgSend(callback: MsgCallback, msg: IMMessage, chinese: Boolean): Boolean = true
        fun onMsgSent(callback: MsgCallback, msg: IMMessage) {}
        fun onMsgReceived(callback: MsgCallback, message: IMMessage) {}
        fun onCleared(callback: MsgCallback) {}
    }
}

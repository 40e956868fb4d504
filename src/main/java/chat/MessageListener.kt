/*
 * Extends MsgCallback with callbacks for keyboard, audio-record and picture-pick events, message
 * sending, and a message-list height query.
 */
package chat

import cn.meldator.onelion.bean.IMMessage

interface MessageListener : MsgCallback {

    fun onKeyboardIdleState(show: Boolean)

    fun onKeyboardState(show: Boolean)

    fun onAudioRecordAction(show: Boolean)

    fun onSelectPicClick()

    fun sendMessage(messageEntity: IMMessage): Boolean

    fun getMessageListUnfilledHeight(): Int
}

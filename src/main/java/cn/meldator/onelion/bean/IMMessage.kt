/*
 * Mutable holder for one chat message: question and history flags, text, image, audio playback and
 * send-failure state, all with defaults.
 */
package cn.meldator.onelion.bean

import android.graphics.Bitmap

class IMMessage {

    var isQuestion: Boolean = false
    var isHistory : Boolean = false
    var chatType: QuestionChatType = QuestionChatType.OTHER
    var msgType: QuestionType = QuestionType.TEXT
    var isSending: Boolean = false
    var content = ""
    var attributedText: MutableList<String> = ArrayList()
    var imageWidth = 0f
    var imageHeight = 0f
    var image: Bitmap? = null
    var imagePath = ""
    var audioPath = ""
    var audioDuration = 0
    var audioProgress = 1f
    var isPlayed = false
    var isPlayAudio = false
    var audioProgressTime = 0
    var isSendFail = false
    var mid = 0L
    var audioWidth = 0f
    var height = 100
    /**
     * Read-only and fixed at 140, unlike the mutable height that starts at 100.
     */
    val videoHeight = 140
}

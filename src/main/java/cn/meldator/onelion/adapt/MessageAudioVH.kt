/*
 * Shows an audio message in the chat list and plays it when tapped. inflateContentView caches the
 * bubble, duration text and indicator, and each bindContentView then repositions them for the
 * message's direction, sets the bubble width from msg.audioDuration, updates the resend icon and
 * writes the duration text. calculateBubbleWidth maps seconds to a width between two dimension
 * resources. play and stop switch the indicator between an animated drawable and a static image
 * loaded with Glide. A click hands the message's audioPath to AudioPlayer.
 */
package cn.meldator.onelion.adapt

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import cn.meldator.onelion.view.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import cn.meldator.onelion.view.recyclerview.holder.BaseViewHolder

import com.bumptech.glide.Glide

import res.DrawableIds
import res.DimenIds
import res.LayoutIds
import res.StringResources
import res.ViewIds

import app.ui.AudioPlayer

class MessageAudioVH(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgBaseVHolder(adapter) {
    private var contentView: ConstraintLayout? = null
    private var durationTv: TextView? = null
    private var indicatorIv: ImageView? = null
    private var duration = 0

    // 气泡宽度按每 5 秒一级、沿反正切曲线在最小与最大宽度之间增长（0.6366… = 2/π）
    private fun calculateBubbleWidth(seconds: Int, maxSeconds: Int): Int {
        // Without a context both bounds fall back to 100, so every bubble comes out 100 pixels
        // wide.
        val maxWidth: Int = context?.resources?.getDimension(DimenIds.audio_bubble_max_width)?.toInt() ?: 100
        val minWidth: Int = context?.resources?.getDimension(DimenIds.audio_bubble_min_width)?.toInt() ?: 100
        val level: Int
        // Levels step every five seconds; anything over 30 is level 7, and zero or negative
        // seconds also give 7 but are handled by the first branch below.
        level = if (seconds in 1..5)
            1
        else if (seconds in 6..10)
            2
        else if (seconds in 11..15)
            3
        else if (seconds in 16..20)
            4
        else if (seconds in 21..25)
            5
        else if (seconds in 26..30)
            6
        else
            7
        var width: Int
        if (seconds <= 0) {
            width = minWidth
        } else if (1 <= seconds && seconds <= maxSeconds) {
            // For 12 seconds, level 3: atan(0.3) ≈ 0.2915, × 0.6366 ≈ 0.186, so width is min plus
            // about 19% of the range; level 7 reaches only about 39%, and past maxSeconds the
            // width jumps straight to maxWidth.
            val atan = Math.atan(level / 10.0)
            width = (minWidth + ((maxWidth - minWidth) * 0.6366197723675814 * atan)).toInt()
        } else {
            width = maxWidth
        }
        // When the dimensions are inverted (max below min), this clamp raises the width to min and
        // the next lowers it to max, so max wins.
        if (width < minWidth) {
            width = minWidth
        }
        if (width > maxWidth) {
            width = maxWidth
        }
        return width
    }

    /**
     * Only an Activity context is checked; any other context, or none, counts as alive.
     */
    private fun isActDestroy(): Boolean {
        context?.let {
            if (it is Activity) {
                return it.isDestroyed || it.isFinishing
            }
        }
        return false
    }

    private fun play() {
        indicatorIv?.clearAnimation()
        val drawable =
            ResourcesCompat.getDrawable(context!!.resources, DrawableIds.audio_playing_anim, null)
        val animationDrawable: AnimationDrawable? = drawable as? AnimationDrawable
        indicatorIv?.setImageDrawable(animationDrawable)
        animationDrawable?.start()
    }

    private fun setAudioBubbleWidth() {
        val seconds: Int = msg?.audioDuration ?: 0
        // 60 is the longest duration that still uses the curve; longer clips get the maximum
        // width.
        contentView?.layoutParams?.width = calculateBubbleWidth(seconds, 60)
    }

    private fun stop() {
        // Glide.with refuses to start a load for a destroyed activity, so the indicator is left
        // alone once the activity is finishing or gone.
        if (isActDestroy()) {
            return
        }
        val bg: AnimationDrawable? =
            indicatorIv?.background as? AnimationDrawable
        bg?.stop()
        Glide.with(context!!).asDrawable().load(DrawableIds.audio_indicator).into(indicatorIv!!)
    }

    private fun updateState() {
        // The resend icon's visibility is set only when audioPath is empty, from isSendFail; with
        // a path present it keeps whatever state the view already had.
        if (TextUtils.isEmpty(msg?.audioPath)) {
            if (msg!!.isSendFail) {
                msgItemResendIv?.visibility = View.VISIBLE
            } else {
                msgItemResendIv?.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTime(duration: Int?) {
        // A null duration leaves the old text, a negative one clears it, and 12 becomes "12"
        // followed by the localized seconds unit.
        if (duration != null) {
            if (duration >= 0) {
                if (durationTv != null) {
                    val second: String? = context?.getString(StringResources.audio_second_unit)
                    durationTv?.text = duration.toString() + second + ""
                }
            } else {
                durationTv?.text = ""
            }
        }
    }

    override fun bindContentView() {
        val contentIconParams = indicatorIv?.layoutParams as? ConstraintLayout.LayoutParams
        val durationParams = durationTv?.layoutParams as? ConstraintLayout.LayoutParams
        // Received messages mirror the layout: the indicator is pinned to the end and turned 180°,
        // and the duration sits to its start with the margin on the end.
        if (isReceivedMessage) {
            contentIconParams?.startToStart = ConstraintLayout.LayoutParams.UNSET
            contentIconParams?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            durationTv?.gravity = Gravity.END
            durationParams?.endToStart = ViewIds.audio_indicator_iv
            durationParams?.startToEnd = ConstraintLayout.LayoutParams.UNSET
            durationParams?.marginStart = 0
            durationParams?.marginEnd =
                context?.resources?.getDimensionPixelSize(DimenIds.audio_duration_margin) ?: 0
            indicatorIv?.rotation = 180f
            contentView?.setBackgroundResource(msgOutBackgroundRes())
        } else {
            contentIconParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            contentIconParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
            durationParams?.endToStart = ConstraintLayout.LayoutParams.UNSET
            durationParams?.startToEnd = ViewIds.audio_indicator_iv
            durationParams?.marginStart =
                context?.resources?.getDimensionPixelSize(DimenIds.audio_duration_margin) ?: 0
            durationParams?.marginEnd = 0
            durationTv?.gravity = Gravity.START
            contentView?.setBackgroundResource(msgInBackgroundRes())
            indicatorIv?.rotation = 0f
        }
        // Width, resend state and duration run after the constraints on every bind, so a recycled
        // row always shows the current message's values.
        setAudioBubbleWidth()
        updateState()
        updateTime(msg?.audioDuration)
    }

    override fun getContentResId(): Int = LayoutIds.msg_item_audio

    override fun inflateContentView(holder: BaseViewHolder) {
        contentView = holder.getView(ViewIds.audio_content_view)
        durationTv = holder.getView(ViewIds.audio_duration_tv)
        indicatorIv = holder.getView(ViewIds.audio_indicator_iv)
    }

    override fun onItemClick(): Boolean {
        msg?.let {
            AudioPlayer.play(it.audioPath)
        }
        // Returning true reports the click as handled, even when there was no message to play.
        return true
    }
}

/*
 * Connects the chat fragment's input bar to PanelSwitchHelper and to a MessageListener. init must
 * run first: it binds views from the binding, installs the length filter, builds the panel helper
 * and attaches the click, text and editor listeners. Keyboard and panel changes rotate the more
 * button, stop recording and report state to the listener. The text and send buttons build a text
 * IMMessage and hand it to the listener. release() clears the released flag's counterpart
 * references, and callbacks that arrive later check isReleased() and do nothing.
 */
package chat

import android.Manifest
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.TouchDelegate
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.bean.QuestionType
import cn.meldator.onelion.databinding.MsgFragmentMessageLayoutBinding
import com.blankj.utilcode.util.PermissionUtils
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView
import res.DimenIds
import res.ViewIds
import app.ui.Logger
import app.ui.setThrottledClickListener
import java.io.File

/**
 * Message input panel manager.
 *
 * Manages PanelSwitch initialization and input bar interactions (voice, send, picture, more panel).
 */
class MsgInputPanel(var listener: MessageListener?) {
    private var editText: EditText? = null
    private var voiceButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var sendButton: TextView? = null
    private var panelHelper: PanelSwitchHelper? = null
    private var statusText: TextView? = null
    private var context: Context? = null
    private var avatarImage: ImageView? = null
    private var cacheFile: File? = null
    /**
     * Set by release(); panel-change and permission-grant callbacks return early once it is true.
     */
    private var released = false
    /**
     * True after a record action is dispatched. It goes back to false on permission denial or when
     * the keyboard or a PanelView shows.
     */
    private var recording = false
    private var picButton: View? = null
    /**
     * While true, picture-button clicks are ignored.
     */
    private var picDisabled = false

    private fun isReleased() = released

    /** Release all held references */
    fun release() {
        // This flag is set first so that any callback running after this point bails out before
        // touching the cleared fields.
        released = true
        avatarImage?.setImageDrawable(null)
        cacheFile = null
        context = null
        listener = null
        panelHelper = null
        editText = null
    }

    fun onPause() {
    }

    fun hookSystemBack() {
        // Does nothing before init or after release, because panelHelper is null then.
        panelHelper?.hookSystemBackByPanelSwitcher()
    }

    private fun rotateMoreButton(isPanelShowing: Boolean) {
        moreButton?.let {
            // The button turns 45 degrees while a panel is open and returns to 0 degrees
            // otherwise, animated over 200 ms.
            val targetRotation = if (isPanelShowing) 45f else 0f

            it.animate()
                ?.rotation(targetRotation)
                ?.setDuration(200)
                ?.setInterpolator(AccelerateDecelerateInterpolator())
                ?.start()
        }
    }

    fun init(fragment: Fragment, binding: MsgFragmentMessageLayoutBinding) {
        // The calls below use the fields through safe calls, so bindViews must come before them.
        // If a field were left null, that step would silently do nothing.
        context = fragment.requireContext()

        // Bind all View references (using generated ViewBinding directly)
        bindViews(binding)

        // Install length filter: input containing an emoji tag is dropped whole when it doesn't fit
        editText?.filters = arrayOf<InputFilter>(EmojiLengthFilter(500))

        // setOnClickListener(null) still makes the view clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        binding.taskTop.setOnClickListener(null)
        binding.taskTop.visibility = View.VISIBLE

        // Initialize PanelSwitch
        initPanelSwitch(fragment)

        // Set listener
        bindListeners()

    }

    private fun bindViews(binding: MsgFragmentMessageLayoutBinding) {
        picButton = binding.root.findViewById(ViewIds.selectPicButton)
        editText = binding.textBox
        voiceButton = binding.textBoxPrefixPic
        moreButton = binding.videoOut
        sendButton = binding.textBoxPub
        statusText = binding.msgTextString
    }

    private fun initPanelSwitch(fragment: Fragment) {
        // A second init reuses the existing helper rather than building another one.
        if (panelHelper != null) return
        panelHelper = PanelSwitchHelper.Builder(fragment)
            .addPanelChangeListener(object : OnPanelChangeListener {
                // When the soft keyboard shows, recording stops and the listener is told the input
                // is active rather than idle.
                override fun onKeyboard() {
                    if (isReleased()) return

                    rotateMoreButton(false)

                    stopRecording()
                    listener?.onKeyboardIdleState(false)
                    listener?.onKeyboardState(true)
                }

                override fun onNone() {
                    if (isReleased()) return
                    rotateMoreButton(false)

                    listener?.onKeyboardIdleState(true)
                    listener?.onKeyboardState(false)
                }

                // An open panel is reported to the listener as keyboard state true, like the
                // keyboard. Recording stops only when the panel view is a PanelView.
                override fun onPanel(view: IPanelView?) {
                    if (isReleased()) return
                    rotateMoreButton(true)
                    listener?.onKeyboardIdleState(false)
                    listener?.onKeyboardState(true)
                    if (view is PanelView) {
                        stopRecording()
                    }
                }

                override fun onPanelSizeChange(view: IPanelView?, isLandscape: Boolean, w: Int, h: Int, oldW: Int, oldH: Int) {
                }
            })
            .addContentScrollMeasurer(FixedScrollMeasurer())
            .addContentScrollMeasurer(object : ContentScrollMeasurer {
                override fun getScrollDistance(defaultValue: Int): Int {
                    // Example: a default of 600 px with 250 px of unfilled list height scrolls by
                    // 350 px. With no listener, the list scrolls the full 600 px.
                    return defaultValue - (listener?.getMessageListUnfilledHeight() ?: 0)
                }

                override fun getScrollViewId(): Int = ViewIds.messageList
            })
            .build()
    }

    private class FixedScrollMeasurer : ContentScrollMeasurer {
        override fun getScrollDistance(defaultValue: Int): Int = 0

        override fun getScrollViewId(): Int = ViewIds.fixedContent
    }

    private fun bindListeners() {
        // Voice button: expand touch area, click requests recording
        voiceButton?.apply {
            // Posted so that getHitRect reads the button's laid-out bounds instead of an empty
            // rect.
            post { expandTouchArea(this) }
            setThrottledClickListener { v -> onVoiceClick(v) }
        }

        // EditText text change: switch send/more button visibility
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as empty, so the more button stays visible and the
                // send button stays hidden.
                val hasText = s?.trim()?.isNotEmpty() == true
                if (hasText) {
                    moreButton?.visibility = View.GONE
                    sendButton?.visibility = View.VISIBLE
                } else {
                    moreButton?.visibility = View.VISIBLE
                    sendButton?.visibility = View.GONE
                }
            }
        })

        // Editor keyboard "Send" action
        editText?.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }

        // Send button click (throttled)
        sendButton?.let { button ->
            button.setThrottledClickListener { v -> onSendClick(v) }
        }


        // Pic button
        picButton?.let { button ->
            button.setThrottledClickListener { v -> onPicClick(v) }
        }
    }

    private fun expandTouchArea(v: View) {
        // The cast throws if the parent is not a View. A parent holds one touchDelegate, so this
        // replaces any delegate set earlier.
        val parent = v.parent as View
        val expandSize = v.resources.getDimensionPixelSize(DimenIds.touchExpand)
        val bounds = Rect()
        v.getHitRect(bounds)
        bounds.top -= expandSize
        // Example: an expand size of 10 turns a hit rect of (100,20,148,68) into (90,10,158,78).
        bounds.bottom += expandSize
        bounds.left -= expandSize
        bounds.right += expandSize
        parent.touchDelegate = TouchDelegate(bounds, v)
    }

    private fun onVoiceClick(v: View) {
        checkRecordPermission()
    }

    private fun updateRecordState(isRecording: Boolean) {
    }

    private fun stopRecording() {
        // Acts only while recording, so repeated keyboard or panel events are harmless.
        if (recording) {
            recording = false
            updateRecordState(false)
        }
    }

    private fun checkRecordPermission() {
        // If permission is already granted, the record action is dispatched at once. Otherwise it
        // is dispatched only from the grant callback, and only if the panel has not been released.
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            dispatchRecordAction()
        } else {
            PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        if (isReleased()) return
                        onRecordPermissionGranted()
                    }
                    override fun onDenied() {
                        setRecording(false)
                    }
                })
                .request()
        }
    }

    private fun onRecordPermissionGranted() {
        dispatchRecordAction()
    }

    private fun dispatchRecordAction() {
        // The flag is set before notifying, so the listener always receives true here.
        setRecording(true)
        updateRecordState(recording)
        listener?.onAudioRecordAction(recording)
    }

    private fun onEditorAction(v: TextView,  actionId: Int, event: KeyEvent?): Boolean {

        Logger.logDebug("actionId", "" + actionId)
        // Also accepts actionId 0, the value IME_NULL shares with UNSPECIFIED and that is sent for
        // the Enter key. Returning true consumes the action, and any other action falls through
        // with false.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND) {
            val content = editText?.text?.toString()?.trim()
            val msg = IMMessage()
            msg.msgType = QuestionType.TEXT
            msg.isSending = true
            msg.isQuestion = true
            if (content != null) {
                msg.content = content
            }

            // The box is cleared only when the listener accepts the message. With a null listener
            // or a false return, the typed text stays. Whitespace-only input is just wiped.
            if (!TextUtils.isEmpty(content)) {
                if (listener?.sendMessage(msg) == true) {
                    editText?.setText("")
                }
            } else {
                editText?.setText("")
            }
            return true
        }
        return false
    }

    /**
     * Same message build and clear rules as the editor action, without the action-id check.
     */
    private fun onSendClick(v: View) {
        val content = editText?.text?.toString()?.trim()
        val msg = IMMessage()
        msg.msgType = QuestionType.TEXT
        msg.isSending = true
        msg.isQuestion = true
        if (content != null) {
            msg.content = content
        }


        if (!TextUtils.isEmpty(content)) {
            if (listener?.sendMessage(msg) == true) {
                editText?.setText("")

            }
        } else {
            editText?.setText("")
        }
    }

    private fun setRecording(value: Boolean) {
        recording = value
    }

    fun getMoreButton(): ImageView? = moreButton

    fun getEditText(): EditText? = editText

    fun getSendButton(): TextView? = sendButton

    /**
     * Pic (image) button click: directly callback to open gallery.
     */
    private fun onPicClick(v: View) {
        if (picDisabled) return
        listener?.onSelectPicClick()
    }

}

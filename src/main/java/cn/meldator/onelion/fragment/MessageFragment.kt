/*
 * Drives the chat screen. It pulls its route arguments, wires the bottom input panel and the
 * message list to itself as callbacks, and sends text or image questions through the message list.
 * Images come from the system photo picker: each picked Uri is decoded, compressed and
 * Base64-encoded. The encoded data is kept in lists aligned by index with the pending image
 * messages until a send or a thumbnail removal. Voice input goes through the speech recognizer,
 * and the first transcript is placed in the input box.
 */
package cn.meldator.onelion.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleObserver
import app.ui.AlertToast
import app.ui.BitmapLoader
import app.ui.ClickUtils
import app.ui.Logger
import by.kirich1409.viewbindingdelegate.viewBinding
import cn.meldator.onelion.R
import cn.meldator.onelion.adapt.SelectPlAdapter
import cn.meldator.onelion.base.AppBaseFragment
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.QuestionType
import cn.meldator.onelion.databinding.MsgFragmentMessageLayoutBinding
import cn.meldator.onelion.view.MsgBottomLayout
import cn.meldator.onelion.view.MsgContentLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import chat.MessageListener
import chat.MsgCallback
import java.io.ByteArrayOutputStream
import executor.AppExecutors

/**
 * 消息Fragment
 */
@Route(path = "/app/MessageFragment")
class MessageFragment : AppBaseFragment(), MessageListener, MsgCallback {

    // View Binding
    private val mMsgBinding: MsgFragmentMessageLayoutBinding by viewBinding(MsgFragmentMessageLayoutBinding::bind)

    /**
     * Filled by ARouter from the route extras during beforeOnCreate; a non-empty value is sent
     * once as a text question when the views are set up.
     */
    @JvmField
    @Autowired(name = "chart_load_type")
    var anchorMsg: String? = null

    /**
     * Raw chat-type code from the route, turned into QuestionChatType with fromInt. It defaults to
     * OTHER when the route does not supply it, and SPARRING hides the more button.
     */
    @JvmField
    @Autowired(name = "QuestionChatType")
    var msgSessionType: Int? = QuestionChatType.OTHER.value

    /**
     * Both layouts are created lazily in getLifecycleObservers, so they stay null until the base
     * class asks for observers.
     */
    private var msgBottomLayout: MsgBottomLayout? = null
    private var msgContentLayout: MsgContentLayout? = null

    /**
     * Matched in onActivityResult to tell the speech-recognizer result apart from other results.
     */
    private val VOICE_RECOGNITION_REQUEST_CODE = 2001
    /**
     * Index i of imgMsgList, imageBase64 and the Uri list shown in the adapter describe the same
     * picked image. Removal and sending rely on that alignment.
     */
    private val imgMsgList: MutableList<IMMessage> = ArrayList()
    private var imageBase64: MutableList<String> = ArrayList()

    // 图片选择器启动器
    private val photoPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick or a result without data adds nothing, so the previous
                // selection stays as it is.
                result.data?.let { intent ->
                    handlePhotoPickerResult(intent)
                }
            }
        }

    override fun beforeOnCreate() {
        super.beforeOnCreate()
        // Injection must run before the views and observers are built, because both read the route
        // fields.
        ARouter.getInstance().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.msg_fragment_message_layout
    /**
     * The null checks keep repeat calls from creating a second pair of layouts. Each call returns
     * the same two instances, and the content layout reports back to this fragment through
     * setCallback.
     */
    override fun getLifecycleObservers(): MutableList<LifecycleObserver> {
        val observers: MutableList<LifecycleObserver> = mutableListOf()
        if (msgBottomLayout == null) msgBottomLayout = MsgBottomLayout(this)
        if (msgContentLayout == null) msgContentLayout = MsgContentLayout(this, msgSessionType).also { it.setCallback(this@MessageFragment)}

        observers.add(msgBottomLayout!!)
        observers.add(msgContentLayout!!)
        return observers
    }

    override fun getMessageListUnfilledHeight(): Int {
        // Returns 0 when the content layout has not been created yet.
        return msgContentLayout?.bottomOffset ?: 0
    }

    override fun initViews() {
        super.initViews()
        // 反馈功能
        mMsgBinding.nullButton.visibility = View.VISIBLE
        // The throttled listener drops rapid repeat taps, so one tap opens a single chooser.
        ClickUtils.setThrottledClickListener(mMsgBinding.nullButton) { v ->
            val email = "feedback@app.example"
            val subject = "FeedBack Support"

            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // NEW_TASK lets the mail app open in its own task instead of this activity's stack.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(Intent.createChooser(emailIntent, "Send Email"))
        }

        handleBottomNavigationBar()

        msgBottomLayout?.attach(this, mMsgBinding, this)
        // attach and bind must run after getLifecycleObservers has created the layouts; otherwise
        // the safe calls skip them silently.
        msgContentLayout?.bind(mMsgBinding, QuestionChatType.fromInt(msgSessionType!!),this)

        // Only SPARRING hides the more button; every other type, OTHER included, keeps it visible.
        if (msgSessionType != null && msgSessionType == QuestionChatType.SPARRING.value) {
            msgBottomLayout?.controller?.getMoreButton()?.visibility = View.GONE
        } else {
            msgBottomLayout?.controller?.getMoreButton()?.visibility = View.VISIBLE
        }

        if (!anchorMsg.isNullOrEmpty()) {
            val sendMsg = IMMessage()
            sendMsg.content = anchorMsg!!
            sendMsg.msgType = QuestionType.TEXT
            sendMsg.isQuestion = true
            sendMessage(sendMsg)
            // Cleared rather than nulled so that a later initViews, for example after the view is
            // recreated, fails the isNullOrEmpty check and does not send the question again.
            anchorMsg = ""
        }
    }


    // 设置底部导航栏适配 安全处理
    private fun handleBottomNavigationBar() {
        // 直接设置 WindowInsets 监听器到底部输入布局
        ViewCompat.setOnApplyWindowInsetsListener(mMsgBinding.textBoxInsets) { view, windowInsets ->
            // 获取系统栏的 insets
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 获取底部导航栏高度
            val bottomInset = insets.bottom

            // 动态设置底部 padding 来避免遮挡
            if (bottomInset > 0) {
                // 有导航栏时，添加底部 padding 来避免遮挡
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    bottomInset // 使用动态获取的导航栏高度作为 padding
                )
            } else {
                // 没有导航栏时，设置为 0
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    0
                )
            }
            // 返回 CONSUMED 表示已处理
            WindowInsetsCompat.CONSUMED
        }
    }

    // 处理图片选择结果
    private fun handlePhotoPickerResult(intent: Intent) {
        // A single pick arrives in intent.data, and several arrive in clipData. intent.data is
        // read only without clipData, which may hold that same pick again.
        val selectedUris = mutableListOf<Uri>()

        // 处理单张图片
        if (intent.clipData == null) intent.data?.let { uri ->
            selectedUris.add(uri)
        }

        // 处理多张图片
        intent.clipData?.let { clipData ->
            for (i in 0 until clipData.itemCount) {
                // Each clip item is taken as a Uri; the picker limit set in openPhotoPicker caps
                // this loop at three.
                selectedUris.add(clipData.getItemAt(i).uri)
            }
        }

        if (selectedUris.isNotEmpty()) {
            // An empty result skips processing, so the existing selection and lists stay
            // untouched.
            processSelectedImages(selectedUris)
        }
    }

    // 打开照片选择器 PhotoPicker
    private fun openPhotoPicker() {
        // ACTION_PICK_IMAGES opens the system photo picker and returns the chosen images as a
        // result.
        val intent = Intent(MediaStore.ACTION_PICK_IMAGES).apply {
            // Caps a single selection at 3 images.
            putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 3)
        }

        try {
            // launch throws when no activity can handle the picker intent; the catch turns that
            // into a toast instead of a crash.
            photoPickerLauncher.launch(intent)
        } catch (_: Exception) {
            // 系统照片选择器不可用时给出提示
            AlertToast.showCenter("图片选择器不可用")
        }
    }

    // 处理选中的图片
    private fun processSelectedImages(selectedUris: List<Uri>) {
        // A new pick replaces the old selection rather than adding to it.
        imgMsgList.clear()
        imageBase64.clear()
        val validImageUris = mutableListOf<Uri>()
        // Counts every Uri that is finished, whether it loaded, failed or threw. The preview is
        // shown once the count equals selectedUris.size. Example: 3 Uris with 2 bitmaps and 1 null
        // still reach 3 on the last callback.
        var processedCount = 0

        selectedUris.forEach { uri ->
            try {
                val uriString = uri.toString()
                // The callback may finish after this loop has returned, so all shared state it
                // touches is changed under the lock below.
                BitmapLoader.loadBitmap(uriString) { bitmap ->
                    if (bitmap != null) {
                        val base64 = bitmapToBase64(bitmap)
                        val msg = IMMessage()
                        msg.image = bitmap
                        msg.chatType = QuestionChatType.fromInt(msgSessionType!!)
                        msg.imageWidth = bitmap.width.toFloat()
                        msg.imageHeight = bitmap.height.toFloat()
                        msg.imagePath = uri.toString()
                        msg.msgType = QuestionType.IMAGE
                        msg.isQuestion = true

                        // The three lists are appended in one locked block so that they stay
                        // aligned by index, and the new count is read within the same block.
                        val currentCount = synchronized(this) {
                            imageBase64.add(base64)
                            imgMsgList.add(msg)
                            validImageUris.add(uri)
                            ++processedCount
                        }
                        // 当所有图片都处理完成后，在主线程执行UI更新
                        if (currentCount == selectedUris.size) {
                            // 使用主线程执行器确保 UI 更新在主线程
                            val mainExecutor = AppExecutors.getMainExecutor()
                            // When getMainExecutor returns null, no preview is shown even though
                            // the lists are filled.
                            mainExecutor?.execute {
                                if (validImageUris.isNotEmpty()) {
                                    showSelectedImages(validImageUris)
                                }
                            }
                        }
                    } else {
                        // 加载失败也要计数，避免永远等待
                        synchronized(this) {
                            // A null bitmap adds no entry to the lists but still counts toward
                            // completion.
                            processedCount++
                            if (processedCount == selectedUris.size) {
                                // 使用主线程执行器确保 UI 更新在主线程
                                val mainExecutor = AppExecutors.getMainExecutor()
                                mainExecutor?.execute {
                                    if (validImageUris.isNotEmpty()) {
                                        showSelectedImages(validImageUris)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // 添加日志帮助调试
                Logger.logError("PhotoPicker", "处理图片失败: ${e.message}")
                // 异常情况也要计数
                synchronized(this) {
                    // A thrown exception counts the same way as a null bitmap, so one bad Uri
                    // cannot stall the preview.
                    processedCount++
                    if (processedCount == selectedUris.size) {
                        // 使用主线程执行器确保 UI 更新在主线程
                        val mainExecutor = AppExecutors.getMainExecutor()
                        mainExecutor?.execute {
                            if (validImageUris.isNotEmpty()) {
                                showSelectedImages(validImageUris)
                            }
                        }
                    }
                }
            }
        }
    }

    // 在主线程调用
    private fun showSelectedImages(imageUris: List<Uri>) {
        // voiceList is the strip that holds the selected-image thumbnails.
        mMsgBinding.voiceList.visibility = View.VISIBLE

        // 直接使用传入的 Uri 列表
        // imageUris 已经是 List<Uri> 类型，我们可以直接传递给 Adapter

        val adapter = SelectPlAdapter(requireContext(), imageUris)
        // position indexes imageUris, imgMsgList and imageBase64 together. The bounds check skips
        // stale taps once a list has shrunk.
        adapter.setChildClickListener { position ->
            if (imgMsgList.size > position && imageBase64.size > position && position < imageUris.size) {
                // 1. 从数据列表中删除图片数据
                imgMsgList.removeAt(position)
                // Example: with [a,b,c] selected and a tap on position 1, index 1 is dropped from
                // both data lists, so the next send carries only a and c.
                imageBase64.removeAt(position)

                // 2. 从 Uri 列表中删除 Uri
                val updatedUris = imageUris.toMutableList().apply {
                    // imageUris is not changed in place. A copy without the entry is built and
                    // passed to a fresh adapter in the recursive call.
                    removeAt(position)
                }

                // 3. 根据更新后的数据决定如何操作
                if (updatedUris.isEmpty()) {
                    // 如果没有图片了，就隐藏图片区域
                    mMsgBinding.voiceList.visibility = View.GONE
                } else {
                    // 如果还有图片，用更新后的、干净的 Uri 列表刷新界面
                    showSelectedImages(updatedUris)
                }
            }
        }

        // Each call installs a new adapter, so the strip always reflects the latest Uri list.
        mMsgBinding.voiceList.adapter = adapter
    }

    /**
     * 将 Bitmap 以 JPEG 质量 40 压缩后转换为 Base64 字符串。
     *
     * @param bitmap 要转换的 Bitmap 对象
     * @return 转换后的 Base64 字符串
     */
    private fun bitmapToBase64(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Quality 40 trades image fidelity for a smaller Base64 payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
        val byteArray = baos.toByteArray()
        baos.flush()
        baos.close()
        // Base64.DEFAULT wraps the output with line breaks, and those stay inside each string that
        // is joined later.
        return android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT)
    }

    // 启动语音识别
    private fun startVoiceRecognitionActivity() {
        // Free-form model with a fixed recognition language; the result comes back through
        // onActivityResult.
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-cn")
        }
        // 检查是否有应用可以处理该Intent
        if (context?.let { intent.resolveActivity(it.packageManager) } != null) {
            // 启动语音识别
            startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE)
        } else {
            // 如果没有语音识别应用，显示错误信息
            AlertToast.showCenter(R.string.speech_recognition_unavailable)
        }
    }

    // 语音识别结果填入输入框
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the recognizer request is handled here, and resultCode is not checked; an empty or
        // missing result list leaves the input box as it is.
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE) {
            val results = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!results.isNullOrEmpty()) {
                // Only the first transcript is used; any other candidates are ignored.
                val spokenText = results[0]
                Logger.logError("=VOICE_RECOGNITION_REQUEST_CODE=", spokenText)
                msgBottomLayout?.controller?.getEditText()?.setText(spokenText)
                // The send button is shown explicitly because the text is set from code.
                msgBottomLayout?.controller?.getSendButton()?.visibility = View.VISIBLE
            }
        }
        // super runs for every request code, so results meant for other handlers still pass
        // through.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMessageContentTouchEvent() {
        this.msgBottomLayout?.dismiss()
    }

    /**
     * The screen stays on only while recording, and the flag is cleared when recording stops.
     */
    override fun onAudioRecordAction(isRecording: Boolean) {
        val window: Window? = activity?.window
        if (window != null) {
            if (isRecording) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        // Closes the bottom panel first, so the recognizer opens over a collapsed input area.
        onMessageContentTouchEvent()
        // 启动语音识别Activity
        if (isRecording) startVoiceRecognitionActivity()
    }

    override fun onSetMessage(message: String) {
        msgBottomLayout?.controller?.getEditText()?.setText(message)
    }

    override fun onSelectPicClick() {
        openPhotoPicker()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // Closes the bottom panel when the fragment leaves the foreground, so it is not left open
        // on return.
        this.msgBottomLayout?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * While any picked image is pending, the text is sent together with the images; otherwise it
     * goes out as plain text. Both paths return false when the content layout is absent.
     */
    override fun sendMessage(msg: IMMessage): Boolean {
        onMessageContentTouchEvent()
        if (imgMsgList.isEmpty()) {
            return msgContentLayout?.sendText(msg) ?: false
        }else {
            var result = ""
            // Joins the encodings with commas. Example: [x, y, z] gives "x,y,z", and a single
            // entry gives just that entry.
            imageBase64.forEachIndexed { num, s ->
                result = if (num > 0) {
                    "$result,$s"
                } else {
                    s
                }
            }

            return msgContentLayout?.sendImage(msg, result, imgMsgList) ?: false
        }
    }

    /**
     * Asks the base fragment to draw under a transparent status bar.
     */
    override fun transparentStatusBar() = true

    /**
     * 设置消息内容的顶部边距
     */
    fun setupMessageContentTopMargin(topMarginPx: Int) {
        // Has no effect before getLifecycleObservers has created the content layout.
        msgContentLayout?.setMsgTopMargin(topMarginPx)
    }

    override fun onKeyboardState(visible: Boolean) {
        // Forwards keyboard visibility so the message list can adjust its layout.
        msgContentLayout?.handleKeyboardState(visible)
    }

    override fun onKeyboardIdleState(visible: Boolean) {
        // Forwards the keyboard's settled state to the message list.
        msgContentLayout?.handleKeyboardIdleState(visible)
    }
}

package cn.meldator.onelion.chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatApi
import cn.meldator.onelion.StubServer
import cn.meldator.onelion.adapt.MsgAdapter
import cn.meldator.onelion.bean.IMMessage
import cn.meldator.onelion.bean.IMMessageKt
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.bean.QuestionModel
import cn.meldator.onelion.bean.QuestionType
import cn.meldator.onelion.bean.QuestionVisionType
import cn.meldator.onelion.databinding.MsgFragmentMessageLayoutBinding
import cn.meldator.onelion.fragment.MessageFragment
import cn.meldator.onelion.ui.ChatMessageActivity
import cn.meldator.onelion.ui.MsgPicPreviewActivity
import cn.meldator.onelion.utils.SQLiteManager
import cn.meldator.onelion.view.VerticalDividerItemDecoration
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import res.ViewIds
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** The chat, hosted as the app hosts it in ChatMessageActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Players are appended in creation order, so last() is the newest and size - 2 is the one
     * before it.
     */
    private val played = ArrayList<ShadowMediaPlayer>()

    @Before
    fun setUp() {
        StubServer.start()
        // With every stored question deleted, a chat opens with only its opening TIPS message.
        SQLiteManager.instance.questionDao().deleteAll()
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
    }

    @After
    fun tearDown() {
        // dailyLimit is static and outlives a test, so a lowered limit would refuse questions in
        // later tests.
        ChatApi.dailyLimit = 10
    }

    /**
     * A prompt given as chart_load_type is expected to be sent as soon as the chat opens.
     */
    private fun open(type: QuestionChatType, prompt: String? = null): ActivityController<ChatMessageActivity> {
        val intent = Intent(app, ChatMessageActivity::class.java).putExtra("QuestionChatType", type.value)
        if (prompt != null) intent.putExtra("chart_load_type", prompt)
        return Robolectric.buildActivity(ChatMessageActivity::class.java, intent).setup()
    }

    /**
     * Binds to the view of the fragment tagged MessageFragment, so it can be read only after setup
     * and throws if that fragment is missing.
     */
    private val ActivityController<ChatMessageActivity>.chat
        get() = MsgFragmentMessageLayoutBinding.bind(get().supportFragmentManager.findFragmentByTag("MessageFragment")!!.requireView())

    private val MsgFragmentMessageLayoutBinding.messages: List<IMMessage>
        get() = (rvPrivateChatList.adapter as MsgAdapter).data

    private fun MsgFragmentMessageLayoutBinding.ask(text: String) {
        textBox.setText(text)
        textBoxPub.performClick()
    }

    /** The shown row of message [index]. */
    private fun MsgFragmentMessageLayoutBinding.row(index: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = rvPrivateChatList.adapter as MsgAdapter
        // Adapter positions count header rows before the messages, so with one header, message 2
        // is position 3. The lookup finds only rows that are laid out, hence the idle above and
        // the !!.
        return rvPrivateChatList.findViewHolderForAdapterPosition(index + adapter.headerLayoutCount)!!.itemView
    }

    private fun MsgFragmentMessageLayoutBinding.tap(index: Int, id: Int) {
        // row clicks are throttled app-wide: the clock moves past the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(index).findViewById<View>(id).performClick()
    }

    /** A picture the picker hands back, served by the content resolver. */
    private fun picture(name: String, readable: Boolean = true): Uri {
        val uri = Uri.parse("content://cn.meldator.onelion.test/$name")
        // An unreadable picture gets no registered stream, so the resolver has nothing to serve
        // for it.
        if (readable) shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png()) }
        return uri
    }

    private fun png() = ByteArrayOutputStream().also {
        // Encodes a blank 40 by 30 bitmap as PNG, giving real image bytes to decode.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun ActivityController<ChatMessageActivity>.pick(vararg uris: Uri) {
        // videoOut opens the panel that holds the picture button, which is checked visible before
        // it is pressed.
        chat.videoOut.performClick()
        assertEquals(View.VISIBLE, chat.voiceForEEContainer.visibility)
        chat.root.findViewById<View>(ViewIds.selectPicButton).performClick()
        val request = shadowOf(get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.action)
        // The request must be the system photo picker, capped at three pictures.
        assertEquals(3, request.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))
        val data = Intent().apply {
            // The first URI starts the clip and each further URI is added as an item, the form a
            // multi-pick result takes.
            clipData = ClipData.newRawUri("", uris[0]).also { clip -> uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) } }
        }
        // Delivers RESULT_OK with the request's own intent, as the picker would.
        shadowOf(get()).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun aQuestionGetsTheServersReplyAndBothComeBackOnReopen() {
        val first = open(QuestionChatType.HISTORY)
        val chat = first.chat
        chat.ask("Who built the pyramids?")
        // The box is cleared as soon as the question is sent, before any reply arrives.
        assertEquals("", chat.textBox.text.toString())
        StubServer.await { chat.messages.size == 3 }
        val shown = chat.messages.map { it.content }

        assertEquals(listOf(QuestionType.TIPS, QuestionType.TEXT, QuestionType.TEXT), chat.messages.map { it.msgType })
        assertEquals("Who built the pyramids?", chat.messages[1].content)
        assertTrue(chat.messages[2].content.contains("You asked: \"Who built the pyramids?\""))
        // The reply must also be what its row shows, not only what the adapter holds.
        assertEquals(chat.messages[2].content, chat.row(2).findViewById<TextView>(ViewIds.text_body_tv).text.toString())
        // The first activity is destroyed before the chat is reopened, so the second chat can show
        // the exchange only from what was stored.
        first.pause().stop().destroy()

        val again = open(QuestionChatType.HISTORY).chat
        // The reopened chat lists the same contents in the same order, the opening TIPS included.
        assertEquals(shown, again.messages.map { it.content })
        assertEquals("Who built the pyramids?", again.row(1).findViewById<TextView>(ViewIds.text_body_tv).text.toString())
    }

    @Test
    fun pastTheDailyLimitTheReplyIsTheTipsMessage() {
        // A limit of 0 refuses the very first question.
        ChatApi.dailyLimit = 0
        val chat = open(QuestionChatType.OTHER).chat
        chat.ask("One more question")
        StubServer.await { chat.messages.size == 3 }

        // At index 2, after the opening TIPS and the question, the refusal arrives as a second
        // TIPS message, shown in the tips view.
        val reply = chat.messages[2]
        assertEquals(QuestionType.TIPS, reply.msgType)
        assertEquals(app.getString(res.StringResources.limitTips), reply.content)
        assertEquals(reply.content, chat.row(2).findViewById<TextView>(ViewIds.tips_tv).text.toString())
    }

    @Test
    fun picturesShowUnderTheBoxAndGoToTheImageEndpoint() {
        val activity = open(QuestionChatType.OTHER)
        val chat = activity.chat
        activity.pick(picture("a.png"), picture("b.png"), picture("c.png"))
        // Waits until all three thumbnails are shown in voiceList.
        StubServer.await { chat.voiceList.visibility == View.VISIBLE && chat.voiceList.childCount == 3 }

        // s2 on the first thumbnail removes that picture, leaving two.
        chat.voiceList.getChildAt(0).findViewById<View>(ViewIds.s2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, chat.voiceList.adapter.count)

        chat.ask("What is in these pictures?")
        // Five messages: the opening TIPS, one IMAGE per remaining picture, the question and the
        // reply.
        StubServer.await { chat.messages.size == 5 }
        assertEquals(listOf(QuestionType.TIPS, QuestionType.IMAGE, QuestionType.IMAGE, QuestionType.TEXT, QuestionType.TEXT),
            chat.messages.map { it.msgType })
        assertTrue(chat.messages[4].content, chat.messages[4].content.contains("Received 2 image(s)"))
        // Sending empties the picture strip and hides it.
        assertEquals(View.GONE, chat.voiceList.visibility)
    }

    @Test
    fun aSparringReplyIsReadAloudFromAWavFile() {
        // Robolectric decodes no audio: as the host, it is told the length of each file the reply
        // may be saved to in the next minute (the app names it by the millisecond).
        val now = System.currentTimeMillis()
        for (t in now..now + 60_000) {
            ShadowMediaMetadataRetriever.addMetadata(File(app.filesDir, "$t.wav").absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "8090")
        }
        val chat = open(QuestionChatType.SPARRING).chat
        chat.ask("Hello there")
        // A spoken reply adds an AUDIO message after the text reply, making four messages.
        StubServer.await { chat.messages.size == 4 }
        val audio = chat.messages[3]
        assertEquals(listOf(QuestionType.TIPS, QuestionType.TEXT, QuestionType.TEXT, QuestionType.AUDIO), chat.messages.map { it.msgType })
        // The saved file must begin with the RIFF tag of a WAV file.
        assertEquals("RIFF", String(File(audio.audioPath).readBytes().copyOf(4)))
        // The 8090 ms registered above becomes 8 whole seconds.
        assertEquals(8, audio.audioDuration)

        // Robolectric's player needs media info for a data source before it can start: a 1000 ms
        // clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.audioPath), ShadowMediaPlayer.MediaInfo(1000, 0))
        chat.tap(3, ViewIds.chat_msg_content_fl)
        assertEquals(ShadowMediaPlayer.State.STARTED, played.last().state)
        assertEquals(DataSource.toDataSource(audio.audioPath), played.last().dataSource)
    }

    private fun allowVoiceInput() {
        // Grants the microphone permission and registers an activity for the speech intent, so the
        // app finds a recognizer to start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "speech"; name = "Recognizer" } })
    }

    @Test
    fun voiceInputFillsTheBox() {
        allowVoiceInput()
        val activity = open(QuestionChatType.OTHER)
        activity.chat.textBoxPrefixPic.performClick()

        val request = shadowOf(activity.get()).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // The recognizer's first result becomes the box text, and the send button is expected to
        // be visible.
        shadowOf(activity.get()).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Tell me about volcanoes")))
        assertEquals("Tell me about volcanoes", activity.chat.textBox.text.toString())
        assertEquals(View.VISIBLE, activity.chat.textBoxPub.visibility)
    }

    @Test
    fun feedbackOffersAMail() {
        val activity = open(QuestionChatType.OTHER)
        activity.chat.nullButton.performClick()

        // The feedback button is expected to start a chooser that wraps a mail intent.
        val chooser = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertEquals(listOf("feedback@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun aFailedQuestionIsShownAndCanBeResent() {
        // Points ChatApi at port 1 on localhost, where no server is expected, so the send fails.
        System.setProperty("onelion.server", "http://localhost:1/")
        val first = open(QuestionChatType.OTHER)
        val chat = first.chat
        chat.ask("Are you there?")
        StubServer.await { chat.messages.size == 2 }
        // The failed question stays in the list marked isSendFail, and its row shows the resend
        // icon.
        assertTrue(chat.messages[1].isSendFail)
        assertEquals(View.VISIBLE, chat.row(1).findViewById<View>(ViewIds.msg_item_resend_iv).visibility)

        StubServer.start()
        chat.tap(1, ViewIds.msg_item_resend_iv)
        StubServer.await { chat.messages.size == 3 }
        // The resent question stays at index 1 rather than being added again, so the chat holds
        // three messages, not four.
        assertEquals("Are you there?", chat.messages[1].content)
        // Sent and stored once, though tried twice.
        assertTrue(chat.messages[2].content.contains("You asked: \"Are you there?\" (1 message(s)"))
        first.pause().stop().destroy()
        // A reopened chat holds the question only once, so the failed try was not stored a second
        // time.
        assertEquals(1, open(QuestionChatType.OTHER).chat.messages.count { it.content == "Are you there?" })
    }

    @Test
    fun aFirstPromptPassedInIsSentOnOpen() {
        // The prompt is sent without any typing, and the reply is expected to mention it.
        val chat = open(QuestionChatType.HISTORY, "Tell me about the Silk Road").chat
        StubServer.await { chat.messages.size == 3 }
        assertEquals("Tell me about the Silk Road", chat.messages[1].content)
        assertTrue(chat.messages[2].content.contains("Silk Road"))
    }

    @Test
    fun thePreviewShowsThePictureAndATapClosesIt() {
        // A real PNG file in app storage, for the preview to decode.
        val file = File(app.filesDir, "preview.png").apply { writeBytes(png()) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MsgPicPreviewActivity.start(host, file.path)
        // start launches the preview through the host, and the intent it started is then built as
        // the preview activity.
        val preview = Robolectric.buildActivity(MsgPicPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val image = preview.findViewById<android.widget.ImageView>(ViewIds.pic_preview_image_view)
        // The picture may be set on the image view only after setup, so the test waits for it.
        StubServer.await { image.drawable != null }

        preview.findViewById<View>(ViewIds.pic_preview_image_view_back).performClick()
        assertTrue(preview.isFinishing)
    }

    // ---- rules the jobs rest on ----

    @Test
    fun anEmptyChatOffersQuickPromptsThatFillTheBox() {
        // An empty chat shows fragmentMsgBox with quick prompts. Item 1 is the second entry of the
        // comma-separated casePrompts string, so picking it puts that entry in the box.
        val chat = open(QuestionChatType.OTHER).chat
        assertEquals(View.VISIBLE, chat.fragmentMsgBox.visibility)
        chat.chatList.performItemClick(null, 1, 1)
        assertEquals(app.getString(res.AppString.casePrompts).split(",")[1], chat.textBox.text.toString())
    }

    @Test
    fun eachAudioRowPlaysItsOwnClip() {
        // Two audio messages are stored in the SPARRING chat before it opens, each with its own
        // media info, so they become rows 0 and 1 in that order.
        for (path in listOf("first.wav", "second.wav")) {
            val audio = IMMessage().apply { msgType = QuestionType.AUDIO; audioPath = path; audioDuration = 3 }
            // Each message is stored as its Gson JSON together with the chat type's value, and the
            // chat is expected to read it back on open.
            SQLiteManager.instance.questionDao().insert(QuestionModel(Gson().toJson(audio), QuestionChatType.SPARRING.value))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        val chat = open(QuestionChatType.SPARRING).chat
        // Each tap must start the clip of its own row, not the clip of another row.
        chat.tap(0, ViewIds.chat_msg_content_fl)
        assertEquals(DataSource.toDataSource("first.wav"), played.last().dataSource)
        chat.tap(1, ViewIds.chat_msg_content_fl)
        assertEquals(DataSource.toDataSource("second.wav"), played.last().dataSource)
    }

    @Test
    fun aPictureThatFailsToLoadDoesNotHoldBackTheOthers() {
        val activity = open(QuestionChatType.OTHER)
        // One readable and one unreadable picture: the readable one must still be shown.
        activity.pick(picture("good.png"), picture("gone.png", readable = false))
        StubServer.await { activity.chat.voiceList.visibility == View.VISIBLE }
        assertEquals(1, activity.chat.voiceList.adapter.count)
    }

    @Test
    fun onePictureHandedBackAsDataAndClipIsShownOnce() {
        val activity = open(QuestionChatType.OTHER)
        activity.chat.videoOut.performClick()
        activity.chat.root.findViewById<View>(ViewIds.selectPicButton).performClick()
        val request = shadowOf(activity.get()).nextStartedActivityForResult
        val uri = picture("one.png")
        shadowOf(activity.get()).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(uri).apply { clipData = ClipData.newRawUri("", uri) })
        StubServer.await { activity.chat.voiceList.visibility == View.VISIBLE }
        assertEquals(1, activity.chat.voiceList.adapter.count)
    }

    @Test
    fun aVoiceTapKeepsTheScreenOnAndAStopOpensNoSecondRecognizer() {
        allowVoiceInput()
        val activity = open(QuestionChatType.OTHER)
        val keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        activity.chat.textBoxPrefixPic.performClick()
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity.get()).nextStartedActivityForResult.intent.action)
        // While recognition runs, the window keeps the screen on.
        assertEquals(keepOn, activity.get().window.attributes.flags and keepOn)

        (activity.get().supportFragmentManager.findFragmentByTag("MessageFragment") as MessageFragment).onAudioRecordAction(false)
        // Stopping the recording must start no second recognizer and must clear the keep-screen-on
        // flag.
        assertNull(shadowOf(activity.get()).nextStartedActivityForResult)
        assertEquals(0, activity.get().window.attributes.flags and keepOn)
    }

    @Test
    fun aClipIsReleasedWhenAnotherPlaysAndWhenTheChatPauses() {
        val audio = IMMessage().apply { msgType = QuestionType.AUDIO; audioPath = "clip.wav"; audioDuration = 3 }
        SQLiteManager.instance.questionDao().insert(QuestionModel(Gson().toJson(audio), QuestionChatType.SPARRING.value))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip.wav"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val activity = open(QuestionChatType.SPARRING)
        activity.chat.tap(0, ViewIds.chat_msg_content_fl)
        // Tapping the same row again creates a second player, and the first one must have been
        // released, reaching END.
        activity.chat.tap(0, ViewIds.chat_msg_content_fl)
        assertEquals(ShadowMediaPlayer.State.END, played[played.size - 2].state)
        // Pausing the activity must release the player that is playing.
        activity.pause()
        assertEquals(ShadowMediaPlayer.State.END, played.last().state)
    }

    @Test
    fun theMovieTypeHasItsOwnSystemText() {
        // The two vision types must map to different system texts.
        assertNotEquals(IMMessageKt.askSystemType(QuestionVisionType.HUMAM_BIKE), IMMessageKt.askSystemType(QuestionVisionType.MOVIE_BIKE))
    }

    @Test
    fun aFirstDividerFillsTheSpaceKeptAboveTheFirstRow() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val drawn = ArrayList<Rect>()
        // A 4 px divider that records the bounds it is drawn at instead of painting.
        val divider = object : ColorDrawable(Color.GRAY) {
            override fun getIntrinsicHeight() = 4
            override fun draw(canvas: Canvas) {
                drawn.add(Rect(bounds))
            }
        }
        val list = RecyclerView(host)
        list.layoutManager = LinearLayoutManager(host)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(host).apply { text = "row" }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        list.addItemDecoration(VerticalDividerItemDecoration(host, divider, false, true))
        host.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // Draws onto a bitmap the size of the laid-out list so that the decoration's drawing runs.
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        val top = list.getChildAt(0).top
        // One divider must span exactly the 4 px above the first row; a row at top 4 gives bounds
        // 0 to 4.
        assertTrue(drawn.toString(), drawn.any { it.top == top - 4 && it.bottom == top })
    }
}

/*
 * Robolectric tests for the history screens: the people list, the free search, the relationship
 * map in a WebView and the top scholars by dynasty. Each test builds its activity against
 * StubServer, which is started before every test, and hands StubServer.await the condition it
 * expects: rows, a dialog or a started activity. Taps on rows, map nodes and sheet buttons are
 * checked through the latest dialog and the activity the app starts next. ChatApi.dailyLimit is
 * shared by all tests in the JVM, so tests that drop it to 0 rely on the After method to set it
 * back to 10. The row and text helpers are also used by TodayHistoryTest.
 */
package cn.meldator.onelion.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatApi
import cn.meldator.onelion.StubServer
import cn.meldator.onelion.bean.HistoryEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import res.ViewIds

/** Lays the list out and returns row [i]. */
fun RecyclerView.row(i: Int): View {
    // Measuring at exactly 1080 by 4000 px and then laying out makes RecyclerView bind its view
    // holders. Without a layout pass, findViewHolderForAdapterPosition finds none, and the !!
    // below fails for a row that does not fit in the 4000 px height.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/**
 * Reads the text of the TextView with this id as a String, and throws if the view has no such
 * child.
 */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Searches the dialog shown last, so it reads the sheet opened by the most recent tap; it throws
 * when no dialog has been shown or the id is not in it.
 */
fun sheet(id: Int): TextView = ShadowDialog.getLatestDialog().findViewById(id)!!

@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {

    /**
     * Each test needs the stub running before its activity is built.
     */
    @Before
    fun startServer() = StubServer.start()

    @After
    fun restoreLimit() {
        // A test that set the limit to 0 would otherwise leave it at 0 for the next test in the
        // same JVM.
        ChatApi.dailyLimit = 10
    }

    /**
     * The extras give the list its question type and the values the expected row names are built
     * from, such as "Tang poets 1" in the first test.
     */
    private fun openHistoryList(type: Int) = Robolectric.buildActivity(
        HistoryToolActivity::class.java,
        Intent().putExtra("QuestionType", type).putExtra("HistoryVer", "Tang ")
            .putExtra("questionText", "Who were the poets of the Tang?").putExtra("chart_load_title", "poets")
    ).setup().get()

    @Test
    fun historyListShowsTheServersPeopleAndATapOpensTheSheet() {
        val activity = openHistoryList(4)
        val list = activity.binding.recyclerView
        StubServer.await { list.adapter?.itemCount == 3 }

        val row = list.row(0)
        assertEquals("Tang poets 1", row.text(ViewIds.nameText))
        assertEquals("Related to Tang poets", row.text(ViewIds.relationshipText))
        // Tapping the name opens the bottom sheet as the latest dialog.
        row.findViewById<View>(ViewIds.nameText).performClick()

        assertEquals(View.VISIBLE, sheet(ViewIds.first_button).visibility)
        // The fourth button starts an activity for a web URL that carries the row name as it
        // stands, space included.
        sheet(ViewIds.fourth_button).performClick()
        assertEquals("https://en.wikipedia.org/wiki/Tang poets 1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun historyListTurnsTheDailyLimitIntoTheVipOffer() {
        // The limit is set before the activity is built, so the first request already meets it:
        // the VIP dialog appears and the adapter is never set.
        ChatApi.dailyLimit = 0
        val activity = openHistoryList(3)
        StubServer.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(ViewIds.title_view)?.text?.toString() == activity.getString(res.StringResources.vip_dialog_title) }

        assertEquals(null, activity.binding.recyclerView.adapter)
    }

    @Test
    fun freeHistorySearchListsWhatTheServerFindsAndPastTheLimitLeadsToVip() {
        val activity = Robolectric.buildActivity(HistorySearchActivity::class.java).setup().get()
        activity.binding.shapeEditText.setText("Silk Road")
        activity.binding.shapeEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.binding.listView
        // The search screen uses a ListView, so rows are counted with adapter.count and read as
        // HistoryEvent items.
        StubServer.await { list.adapter?.count == 3 }
        assertEquals("Silk Road 1", (list.adapter.getItem(0) as HistoryEvent).name)

        // Past the limit, a second search starts VipPayActivity. The test uses peek, which leaves
        // the intent in the queue.
        ChatApi.dailyLimit = 0
        activity.binding.shapeEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StubServer.await { shadowOf(activity.application).peekNextStartedActivity()?.component?.className == VipPayActivity::class.java.name }
    }

    @Test
    fun relationshipMapDrawsThePeopleAndATapOnTheMapOpensTheSheet() {
        val activity = Robolectric.buildActivity(
            HistoryRelationshipsActivity::class.java,
            Intent().putExtra("HistoryVer", "Tang ").putExtra("chart_load_title", "Li Bai")
                .putExtra("questionText", "Who was around Li Bai?")
        ).setup().get()
        val web = activity.binding.frameLayout.getChildAt(0) as WebView
        assertEquals("file:///android_asset/mapjs/relationships/relationships.html", shadowOf(web).lastLoadedUrl)

        // Robolectric's WebView loads nothing, so the test fires onPageFinished itself. It then
        // runs 500 ms of main-looper time for posted work before the JavaScript call is expected.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        StubServer.await { shadowOf(web).lastEvaluatedJavascript?.contains("addRelationShips") == true }
        // The first argument is the chart_load_title alone. The people list follows in encoded
        // form, with '+' for each space, as in "Tang+Li+Bai+3".
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("javascript:addRelationShips(\"Li Bai\",\"%5B%7B"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("Tang+Li+Bai+3"))
        assertEquals(3, activity.userList.size)

        // The page calls the bridge on its own thread; the sheet still opens on the main thread.
        val bridge = shadowOf(web).getJavascriptInterface("Android") as HistoryRelationshipsActivity.AndroidInterface
        // Joining the thread before idling makes sure that whatever the bridge posted is on the
        // main looper when idle() runs it.
        Thread { bridge.clickRelationShips("Tang Li Bai 2") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(res.StringResources.personDialogTitle, "Tang Li Bai 2"), sheet(ViewIds.sixth_button).text.toString())
    }

    @Test
    fun topScholarsListByDynastyAndATapOpensTheSheet() {
        val activity = Robolectric.buildActivity(NoScholarActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        // Four dynasties are expected as top-level rows, each holding a nested RecyclerView of
        // scholars.
        assertEquals(4, list.adapter!!.itemCount)

        val tang = list.row(0)
        assertEquals("Tang dynasty", tang.text(cn.meldator.onelion.R.id.tv_level1_title))
        val sun = tang.findViewById<RecyclerView>(cn.meldator.onelion.R.id.rv_level2).row(0)
        assertEquals("Sun Fujia", sun.text(cn.meldator.onelion.R.id.tv_book_name))
        assertEquals("Wude 5/622", sun.text(cn.meldator.onelion.R.id.tv_relationship))
        // The other dynasties start closed; a tap opens one.
        assertEquals(0, list.row(1).findViewById<RecyclerView>(cn.meldator.onelion.R.id.rv_level2).adapter!!.itemCount)
        // Tapping the closed second dynasty fills its nested list. The next row() call lays the
        // list out again so the new rows can be read.
        list.row(1).performClick()
        assertEquals("Wen Tianxiang", list.row(1).findViewById<RecyclerView>(cn.meldator.onelion.R.id.rv_level2).row(1).text(cn.meldator.onelion.R.id.tv_book_name))

        sun.performClick()
        assertEquals("About Sun Fujia", sheet(ViewIds.sixth_button).text.toString())
        // The third button starts a search URL built from the scholar's name, with the space left
        // unencoded.
        sheet(ViewIds.third_button).performClick()
        assertEquals("https://www.youtube.com/results?search_query=Sun Fujia", shadowOf(activity).nextStartedActivity.dataString)
    }
}

/*
 * Robolectric tests of the today-in-history screen with its China and world tabs. Each test clears
 * the HistoryYearModel table, opens TadayHistoryActivity laid out at 1080 by 1920, and reads rows
 * through the row and text helpers from HistoryScreensTest. The tests check the listed events, and
 * that a day fetched once is stored under "history" plus today's date and read from the database
 * next time. They also check that a daily-limit refusal leads to the VIP dialog without being
 * stored. ChatApi.dailyLimit is set back to 10 after every test.
 */
package cn.meldator.onelion.ui

import android.view.View
import android.widget.TextView
import app.chat.ChatApi
import cn.meldator.onelion.StubServer
import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.fragment.TodayHistoryFragment
import cn.meldator.onelion.utils.SQLiteManager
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
import res.StringResources
import res.ViewIds
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TodayHistoryTest {

    /**
     * The current day as yyyyMMdd in the JVM's default zone; the cache key checked below is
     * "history" followed by it.
     */
    private val today = SimpleDateFormat("yyyyMMdd").format(Date())

    @Before
    fun setUp() {
        StubServer.start()
        // The database outlives a test here; each test starts with no day cached.
        SQLiteManager.instance.openHelper.writableDatabase.execSQL("DELETE FROM HistoryYearModel")
    }

    @After
    fun tearDown() {
        ChatApi.dailyLimit = 10
    }

    /** Opens the screen; returns the China and the world tab. */
    private fun open(): List<TodayHistoryFragment> {
        val activity = Robolectric.buildActivity(TadayHistoryActivity::class.java).setup().get()
        activity.binding.root.measure(1080, 1920)
        activity.binding.root.layout(0, 0, 1080, 1920)
        // Sorting by msgSessionType fixes the tab order that the tests destructure into china and
        // world.
        return activity.supportFragmentManager.fragments.filterIsInstance<TodayHistoryFragment>().sortedBy { it.msgSessionType }
    }

    private fun TodayHistoryFragment.names(): List<String> {
        val list = binding.recyclerView
        // A tab with no adapter counts as having no rows. Each row is laid out by row() before its
        // name is read.
        return (0 until (list.adapter?.itemCount ?: 0)).map { list.row(it).text(ViewIds.nameText) }
    }

    @Test
    fun chinaAndWorldTabsListTheDaysEvents() {
        val (china, world) = open()
        StubServer.await { china.names().size == 3 && world.names().size == 3 }

        // Each tab's first event starts with that tab's own prefix text, which tells the two lists
        // apart.
        assertTrue(china.names()[0], china.names()[0].startsWith("中国"))
        assertTrue(world.names()[0], world.names()[0].startsWith("世界"))
        // A row's relationship opens the chat about it, as its name and description do.
        china.binding.recyclerView.row(0).findViewById<View>(ViewIds.relationshipText).performClick()
        val chat = shadowOf(china.requireActivity().application).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        // The chat opens as a history question.
        assertEquals(QuestionChatType.HISTORY.value, chat.getIntExtra("QuestionChatType", -1))
    }

    @Test
    fun secondOpenOfTheDayReadsTheDatabaseNotTheServer() {
        val (china) = open()
        StubServer.await { china.names().size == 3 }
        // After the first fetch, today's key holds one cached entry.
        assertEquals(1, SQLiteManager.instance.historyYearDao().findHistoryYearModel("history$today").size)

        ChatApi.dailyLimit = 0 // the server is out of reach for today
        val (chinaAgain) = open()
        // The names are compared without waiting, so the second screen must show the cached rows
        // as soon as it opens.
        assertEquals(china.names(), chinaAgain.names())
    }

    @Test
    fun dailyLimitLeadsToVipAndIsNotCachedAsTheDaysHistory() {
        ChatApi.dailyLimit = 0
        val (china) = open()
        val vipTitle = china.getString(StringResources.vipDialogTitle)
        StubServer.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(ViewIds.title_view)?.text?.toString() == vipTitle }
        // The refusal leaves nothing under today's key, so reopening with the limit restored
        // fetches three rows again.
        assertEquals(0, SQLiteManager.instance.historyYearDao().findHistoryYearModel("history$today").size)

        ChatApi.dailyLimit = 10
        val (chinaAgain) = open()
        StubServer.await { chinaAgain.names().size == 3 }
    }
}

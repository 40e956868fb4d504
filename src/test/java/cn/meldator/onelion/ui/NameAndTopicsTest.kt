/*
 * Robolectric tests of the name generator and the topics grid. The generator test picks gender,
 * book and surname, then chooses a year on the bottom-dialog wheel with drag from DatePickerTest.
 * It expects the server's answer to contain a prompt built from those choices. The topics tests
 * host CuriousFragment in a bare AppCompatActivity. They check which activity each grid item
 * starts, and that the grid keeps its count after the fragment's view is rebuilt.
 */
package cn.meldator.onelion.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.meldator.onelion.StubServer
import cn.meldator.onelion.fragment.CuriousFragment
import cn.meldator.onelion.view.drag
import com.github.gzuliyujiang.wheelview.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class NameAndTopicsTest {

    @Test
    fun nameGeneratorAsksTheServerForNamesOfTheChoices() {
        StubServer.start()
        val screen = Robolectric.buildActivity(SetNameActivity::class.java).setup().get().binding
        screen.genderBoy.performClick()
        screen.bookChu.performClick()
        screen.xinEdText.setText("Li")
        // The button stays disabled until a birth year has been chosen.
        assertFalse(screen.setName.isEnabled)

        screen.btYearBt.performClick()
        // Idling shows the year dialog, so its wheel can be found in the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // Dragging by -20 moves the wheel twenty rows towards earlier years before the choice is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById<WheelView>(ViewIds.yearWheel)!!.drag(-20)
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.bottomDialogText)!!.performClick()
        assertTrue(screen.setName.isEnabled)

        screen.setName.performClick()
        StubServer.await { screen.titleText.text.isNotEmpty() }
        val answer = screen.titleText.text.toString()
        assertTrue(answer, answer.contains("Suggest five names for a boy born ") && answer.contains(" with the surname Li, drawn from Songs of Chu"))
    }

    @Test
    fun eachTopicOpensItsScreen() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val topics = CuriousFragment()
        // commitNow attaches the fragment at once, so its binding exists when it is read.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, topics).commitNow()
        val grid = topics.binding.gridView
        val opened = (0 until grid.adapter.count).map {
            // A null view and id 0 are passed to the grid's item listener. Each
            // nextStartedActivity read takes its intent off the queue, so every position is
            // matched with the activity it started.
            grid.performItemClick(null, it, 0)
            shadowOf(host.application).nextStartedActivity.component!!.className.substringAfterLast('.')
        }
        val web = "WebViewActivity"
        assertEquals(listOf("MapActivity", web, "TadayHistoryActivity", web, web, web, web, web, "SetNameActivity", web, "ChatMessageActivity", web), opened)
    }

    @Test
    fun topicsAreListedOnceOnComingBackToThem() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val topics = CuriousFragment()
        val fragments = host.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, topics).commitNow()
        val count = topics.binding.gridView.adapter.count

        // Replacing the fragment and popping the back stack destroys and recreates its view, which
        // rebuilds the grid. Equal counts show that the items were not added a second time.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        fragments.popBackStackImmediate()

        assertEquals(count, topics.binding.gridView.adapter.count)
    }
}

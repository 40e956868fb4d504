/*
 * Robolectric tests of the pickers in the date dialog layout, driven through drag, which sends a
 * finger drag of a given number of rows to a wheel. Each test inflates the layout in a bare
 * activity, sets a date or none, and reads the listener's strings or the day wheel's items. They
 * check that the day is clamped to the chosen month, that with no date the years start at the
 * current one, and that the custom picker gives a leap February 29 days.
 */
package cn.meldator.onelion.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.DialogHelper
import cn.meldator.onelion.databinding.DateDialogLayoutBinding
import com.github.gzuliyujiang.wheelview.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.ViewIds
import java.time.Year
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime

/** Drags the wheel by [items] rows the way a finger does: up (positive) shows later items, down earlier ones. */
internal fun WheelView.drag(items: Int) {
    // Each row is taken as 36 dp. At density 2, drag(1) moves 72 px: the finger goes from y 200 to
    // y 128, which shows later items.
    val step = 36 * resources.displayMetrics.density * items
    val t = SystemClock.uptimeMillis()
    // Down, move and up share one timestamp and one x position; only y changes.
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 200f - step, MotionEvent.ACTION_UP to 200f - step)) {
        dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
    }
}

@RunWith(RobolectricTestRunner::class)
class DatePickerTest {

    @Test
    fun dayStaysWithinTheMonthPicked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = DateDialogLayoutBinding.inflate(activity.layoutInflater).timePickerView
        var date = listOf<String>()
        picker.setOnDateChangeListener { y, m, d, h, min -> date = listOf(y, m, d, h, min) }
        val year = DialogHelper.getCurrentYear() + 1
        // Sets January 31 of next year at 09:05 in GMT+8, as epoch milliseconds.
        picker.setDate(ZonedDateTime.of(year, 1, 31, 9, 5, 0, 0, ZoneId.of("GMT+8")).toInstant().toEpochMilli())
        assertEquals(listOf("$year", "1", "31", "9", "5"), date)

        // February has no day 31, so the day is expected to fall to the month's last day: 28, or
        // 29 in a leap year.
        picker.findViewById<WheelView>(ViewIds.monthWheel)!!.drag(1)

        assertEquals(listOf("$year", "2", "${YearMonth.of(year, 2).lengthOfMonth()}", "9", "5"), date)
    }

    @Test
    fun withNoDateTheYearsStartAtTheCurrentOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = DateDialogLayoutBinding.inflate(activity.layoutInflater).timePickerView
        var year = ""
        picker.setOnDateChangeListener { y, _, _, _, _ -> year = y }
        // Zero is the no-date case.
        picker.setDate(0)
        val now = DialogHelper.getCurrentYear()
        assertEquals("$now", year)

        picker.findViewById<WheelView>(ViewIds.yearWheel)!!.drag(1)
        assertEquals("${now + 1}", year)
    }

    @Test
    fun customPickerOffersItsYearsAndMonths() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = DateDialogLayoutBinding.inflate(activity.layoutInflater).timeCustomPickerView
        // The test takes the custom year wheel to begin 123 years before the current year. Eight
        // consecutive years always include a leap year, even across a century year that is not
        // one.
        val first = DialogHelper.getCurrentYear() - 123
        val leap = (first..first + 7).first { Year.isLeap(it.toLong()) }

        picker.findViewById<WheelView>(ViewIds.yearWheel)!!.drag(leap - first)
        // The month wheel is taken to start at January, so one row down reaches February, and the
        // day wheel should then hold 29 days for the leap year.
        picker.findViewById<WheelView>(ViewIds.monthWheel)!!.drag(1)

        assertEquals(29, picker.findViewById<WheelView>(ViewIds.dayWheel)!!.data.size)
    }
}

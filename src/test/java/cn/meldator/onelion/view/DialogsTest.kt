/*
 * Robolectric tests that show the app's dialogs in a bare AppCompatActivity and read the views of
 * the most recent dialog by id. One test builds a centred CommonDialog, checks its texts and
 * gravity, and checks that its confirm click closes it only once the validator returns true.
 * Another checks that showWithSpans keeps the given ClickableSpan on the message. The rest open
 * DialogHelper's map sheet and check the search intent its first button starts in each locale, and
 * the sheet's bottom margin.
 */
package cn.meldator.onelion.view

import android.content.Intent
import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.ClickableSegment
import app.ui.DialogHelper
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own created,
     * started and resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Looks in the most recently shown dialog; the !! turns a missing view into a failure at the
     * lookup itself.
     */
    private fun shown(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!

    @Test
    fun centreDialogShowsItsTextsAndConfirmDecidesClosing() {
        var mayClose = false
        val dialog = CommonDialog.build(activity) {
            centerConfig.setTitle("Clear history")
            centerConfig.setContent("All chat messages will be deleted.")
            centerConfig.setContentGravity(Gravity.START)
            centerConfig.setConfirmText("Clear")
            centerConfig.setCancelText("Keep")
            centerConfig.setButtonStyle(ButtonStyle.VERTICAL)
        }
        // The lambda reads mayClose on each click, so flipping it below changes the outcome
        // without rebuilding the dialog.
        dialog.setVerticalConfirmValidator { mayClose }
        dialog.show2()

        assertEquals("Clear history", shown(ViewIds.title_view).text.toString())
        assertEquals("All chat messages will be deleted.", shown(ViewIds.message_view).text.toString())
        // The mask drops the vertical bits, so only the horizontal, layout-relative part of the
        // gravity is compared.
        assertEquals(Gravity.START, shown(ViewIds.message_view).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        // With ButtonStyle.VERTICAL the confirm text is expected in right_button_text and the
        // cancel text in confirm_view.
        assertEquals("Clear", shown(ViewIds.right_button_text).text.toString())
        assertEquals("Keep", shown(ViewIds.confirm_view).text.toString())

        shown(ViewIds.right_button_text).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        mayClose = true
        shown(ViewIds.right_button_text).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun mapSheetSearchesVideosOfTheName() {
        DialogHelper.showMapDialog(activity, "Panthera leo")
        assertEquals("Search videos", shown(ViewIds.first_button).text.toString())

        shown(ViewIds.first_button).performClick()

        // Robolectric records each started intent; this takes the one the button click sent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The space in the name is encoded as %20, not as +.
        assertEquals("https://www.youtube.com/results?search_query=Panthera%20leo", intent.dataString)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun mapSheetSearchesChineseVideoSiteInChinese() {
        DialogHelper.showMapDialog(activity, "Panthera leo")
        shown(ViewIds.first_button).performClick()

        assertEquals("https://search.bilibili.com/all?keyword=Panthera%20leo", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aMessageKeepsItsTappableLink() {
        val link = object : ClickableSpan() {
            override fun onClick(widget: View) {}
        }
        CommonDialog.build(activity) { centerConfig.setMessage("Read the Privacy Policy first.") }
            .showWithSpans(listOf(ClickableSegment("Privacy Policy", Color.BLUE, link)))

        val text = shown(ViewIds.message_view).text as Spanned
        // The anonymous span keeps identity equality, so this passes only if that same object, and
        // no other clickable span, is on the text.
        assertEquals(listOf(link), text.getSpans(0, text.length, ClickableSpan::class.java).toList())
    }

    @Test
    fun mapSheetSitsOnTheBottomEdgeWithoutANavigationBar() {
        DialogHelper.showMapDialog(activity, "Panthera leo")

        val sheet = ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.bottomDialogFrame)!!.parent as View
        // The cast also requires the sheet's layout params to carry margins; the test expects no
        // bottom margin.
        assertEquals(0, (sheet.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }
}

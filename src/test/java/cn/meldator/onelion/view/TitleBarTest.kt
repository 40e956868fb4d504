package cn.meldator.onelion.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.meldator.onelion.databinding.LayoutDataViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import res.ViewIds

@RunWith(RobolectricTestRunner::class)
class TitleBarTest {

    @Test
    fun titleShowsAndBackTapClosesTheScreen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = LayoutDataViewBinding.inflate(activity.layoutInflater)
        activity.setContentView(page.root)

        page.titleBar.setTitle("About")
        assertEquals("About", activity.findViewById<TextView>(ViewIds.titleText)!!.text.toString())

        activity.findViewById<View>(ViewIds.leftContainer)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}

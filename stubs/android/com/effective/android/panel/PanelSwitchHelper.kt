/*
 * Stand-in for PanelSwitchHelper (com.effective.android.panel), which no registry here serves: the
 * members the app calls, switching between the soft keyboard and the panels of the fragment's view.
 * A tap on the edit text of the LinearContentContainer opens the keyboard; a tap on a PanelView's
 * trigger (attribute panel_trigger) opens that panel in its PanelContainer in the keyboard's place,
 * and a second tap goes back to the keyboard; hookSystemBackByPanelSwitcher closes either one.
 * The content container sits above the panel container and shrinks while a panel is open, so
 * content needs no extra scrolling and the scroll measurers are taken but not applied.
 */
package com.effective.android.panel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.effective.android.panel.interfaces.ContentScrollMeasurer
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener
import com.effective.android.panel.view.content.LinearContentContainer
import com.effective.android.panel.view.panel.PanelView

class PanelSwitchHelper private constructor(root: View, private val listeners: List<OnPanelChangeListener>) {
    private val panels = ArrayList<PanelView>().also { collect(root, it) }
    private val editText = find(root, LinearContentContainer::class.java)?.let { find(it, EditText::class.java) }
    private var openPanel: PanelView? = null
    private var keyboard = false

    init {
        editText?.setOnClickListener { showKeyboard() }
        for (panel in panels) {
            root.findViewById<View>(panel.triggerId)?.setOnClickListener {
                if (openPanel === panel) showKeyboard() else showPanel(panel)
            }
        }
    }

    class Builder(private val fragment: Fragment) {
        private val listeners = ArrayList<OnPanelChangeListener>()

        fun addPanelChangeListener(listener: OnPanelChangeListener) = apply { listeners.add(listener) }

        fun addContentScrollMeasurer(measurer: ContentScrollMeasurer) = this

        fun build() = PanelSwitchHelper(fragment.requireView(), listeners)
    }

    /** Closes the open panel or the keyboard; false when neither was open. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (openPanel == null && !keyboard) return false
        closePanel()
        setKeyboard(false)
        listeners.forEach { it.onNone() }
        return true
    }

    private fun showKeyboard() {
        closePanel()
        editText?.requestFocus()
        setKeyboard(true)
        listeners.forEach { it.onKeyboard() }
    }

    private fun showPanel(panel: PanelView) {
        setKeyboard(false)
        (panel.parent as ViewGroup).let { container ->
            for (i in 0 until container.childCount) container.getChildAt(i).visibility = View.GONE
            container.visibility = View.VISIBLE
        }
        panel.visibility = View.VISIBLE
        openPanel = panel
        listeners.forEach { it.onPanel(panel) }
    }

    private fun closePanel() {
        (openPanel?.parent as? View)?.visibility = View.GONE
        openPanel = null
    }

    private fun setKeyboard(show: Boolean) {
        val edit = editText ?: return
        val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) imm.showSoftInput(edit, 0) else imm.hideSoftInputFromWindow(edit.windowToken, 0)
        keyboard = show
    }

    private companion object {
        fun collect(view: View, into: MutableList<PanelView>) {
            if (view is PanelView) into.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
        }

        fun <T : View> find(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
            return null
        }
    }
}

/*
 * A LinearLayoutManager whose child layout pass catches any Exception thrown by the superclass's
 * onLayoutChildren. The exception is not propagated, and that layout pass just ends where the
 * error happened.
 */
package cn.meldator.onelion.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FixedLinearLayoutManager(context: Context, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Layout exceptions are swallowed so the RecyclerView does not crash
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }
}

/*
 * Renders HistoryEvent search results as rows of name, category and description. Each row is
 * inflated once, its text views are cached in a ViewHolder kept in the view's tag, and recycled
 * rows reuse that holder. getView rewrites all three fields on each call, so no stale text from
 * another event remains.
 */
package cn.meldator.onelion.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import cn.meldator.onelion.bean.HistoryEvent

import res.LayoutIds
import res.ViewIds

class HistorySearchResultAdapter(
    private val context: Context,
    private val dataList: List<HistoryEvent>,
) : BaseAdapter() {

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    /**
     * Position serves as the id, so it is not tied to a particular event.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val historyEvent = dataList[position]
        val holder: ViewHolder
        val view =
            if (convertView == null) {
                LayoutInflater.from(context).inflate(LayoutIds.historySearchResultItem, null).also {
                    holder = ViewHolder()
                    holder.resultName = it.findViewById(ViewIds.resultName)
                    holder.resultCategory = it.findViewById(ViewIds.resultCategory)
                    holder.resultDescription = it.findViewById(ViewIds.resultDescription)
                    it.tag = holder
                }
            } else {
                // The adapter intentionally creates ViewHolder instances only.
                (convertView.tag as ViewHolder).also { holder = it }
                convertView
            }
        holder.resultName?.text = historyEvent.name
        // The category shows the event's relationships. Visibility is set in both branches because
        // a recycled row may have hidden it for an earlier event, and an empty value collapses it
        // with GONE.
        if (historyEvent.relationships.isNotEmpty()) {
            holder.resultCategory?.visibility = View.VISIBLE
            holder.resultCategory?.text = historyEvent.relationships
        } else {
            holder.resultCategory?.visibility = View.GONE
        }
        holder.resultDescription?.text = historyEvent.description
        return view
    }

    class ViewHolder {
        var resultName: TextView? = null
        var resultCategory: TextView? = null
        var resultDescription: TextView? = null
        var jumpToVideo: TextView? = null
    }
}

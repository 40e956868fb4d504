/*
 * Binds a fixed list of AncientBiologyRecord rows to list items that show only each record's nam.
 * getView inflates a row layout once, caches its views in a ViewHolder stored in the view's tag,
 * and on later calls reuses the recycled view and holder, only rewriting the text.
 */
package cn.meldator.onelion.adapt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import res.LayoutIds
import res.ViewIds

class AncientBiologySearchAdapter(
    private val context: Context,
    private val records: List<AncientBiologyRecord>,
) : BaseAdapter() {

    override fun getCount(): Int = records.size

    override fun getItem(position: Int): Any = records[position]

    /**
     * The id is just the position, so it does not follow a record if the list changes order.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view =
            if (convertView == null) {
                View.inflate(context, LayoutIds.ancientBiologySearchItem, null).also {
                    holder = ViewHolder()
                    holder.caseBt = it.findViewById(ViewIds.caseBt)
                    holder.caseRoot = it.findViewById(ViewIds.caseRoot)
                    it.tag = holder
                }
            } else {
                // The adapter intentionally creates ViewHolder instances only.
                (convertView.tag as ViewHolder).also { holder = it }
                convertView
            }
        val record = records[position]
        holder.caseBt?.text = record.nam
        return view
    }

    class ViewHolder {
        var caseBt: TextView? = null
        var caseRoot: RelativeLayout? = null
    }
}

/*
 * Shows a list of ModernBiologyRecord in an AdapterView, one row per record, with each row
 * displaying the record's scientific name. Rows are built once and then reused through a
 * ViewHolder kept in the view's tag.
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

class ModernBiologySearchAdapter(
    private val context: Context,
    private val records: List<ModernBiologyRecord>
) : BaseAdapter() {
    override fun getCount(): Int = records.size

    override fun getItem(position: Int): Any = records[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            // A new row is inflated without a parent, and its child views are looked up once and
            // cached in the holder.
            view = View.inflate(context, LayoutIds.item_modern_biology_search, null)
            holder = ViewHolder().apply {
                caseBt = view.findViewById(ViewIds.case_bt)
                caseRoot = view.findViewById(ViewIds.case_root)
            }
            view.tag = holder
        } else {
            view = convertView
            // A recycled row carries the holder set when it was created, so the view lookups are
            // not repeated.
            holder = convertView.tag as ViewHolder
        }
        val record = records[position]
        holder.caseBt?.text = record.scientificName ?: record.canonicalName ?: ""
        return view
    }

    class ViewHolder {
        var caseBt: TextView? = null
        var caseRoot: RelativeLayout? = null
    }
}

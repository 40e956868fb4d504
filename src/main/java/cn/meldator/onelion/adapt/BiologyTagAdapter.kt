package cn.meldator.onelion.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import d.LayoutIds
import d.ViewIds

/**
 * Binds each tag's name and optional description into reused rows.
 */
class BiologyTagAdapter(
    private val context: Context,
    private val dataList: List<BiologyTag>,
) : BaseAdapter() {

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    /**
     * The position doubles as the id, so ids change if the list changes order.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = dataList[position]
        val holder: ViewHolder
        val view =
            if (convertView == null) {
                // The holder is built once per inflated row and kept in the view tag for reuse.
                LayoutInflater.from(context).inflate(LayoutIds.biologyTagItem, null).also {
                    holder = ViewHolder()
                    holder.tagName = it.findViewById(ViewIds.tagName)
                    holder.tagDescription = it.findViewById(ViewIds.tagDescription)
                    it.tag = holder
                }
            } else {
                // The adapter intentionally creates ViewHolder instances only.
                (convertView.tag as ViewHolder).also { holder = it }
                convertView
            }
        holder.tagName?.text = item.name
        // Both branches set visibility because a recycled row keeps the last item's state. An
        // empty description collapses the view with GONE, so it takes no space.
        if (item.description.isNotEmpty()) {
            holder.tagDescription?.visibility = View.VISIBLE
            holder.tagDescription?.text = item.description
        } else {
            holder.tagDescription?.visibility = View.GONE
        }
        return view
    }

    class ViewHolder {
        var tagName: TextView? = null
        var tagDescription: TextView? = null
    }
}

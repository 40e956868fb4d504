/*
 * Adapts a list of HistoryTag items for a list view, one row per item. getView inflates
 * item_history_tag only when no recycled row is given, and keeps the two TextViews in a ViewHolder
 * stored in the row's tag so later rows skip findViewById.
 */
package cn.meldator.onelion.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import res.LayoutIds
import res.ViewIds

// 历史标签适配器
class HistoryTagAdapter(private val context: Context, private val dataList: List<HistoryTag>) : BaseAdapter() {

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): Any {
        return dataList[position]
    }

    /**
     * Row ids are simply positions, so an id does not follow an item if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        val item = dataList[position]
        if (null == convertView) {
            // 加载布局
            view = LayoutInflater.from(context).inflate(LayoutIds.item_history_tag, null)
            holder = ViewHolder()
            // 控件赋值
            holder.tagName = view.findViewById(ViewIds.tag_name)
            holder.tagDescription = view.findViewById(ViewIds.tag_description)
            view.tag = holder
        } else {
            view = convertView
            // The cast works only because every row this adapter is given back was created in the
            // branch above with a ViewHolder tag.
            holder = view.tag as ViewHolder
        }
        holder.tagName?.text = item.name

        // Both branches set visibility because a recycled row may still be hidden or shown from
        // its previous item; GONE also removes the description's space, so name-only tags
        // collapse.
        if(item.description.isNotEmpty()) {
            holder.tagDescription?.visibility = View.VISIBLE
            holder.tagDescription?.text = item.description
        } else {
            holder.tagDescription?.visibility = View.GONE
        }
        return view
    }

    class ViewHolder {
        // 标题
        var tagName: TextView? = null
        // 描述
        var tagDescription: TextView? = null
    }
}

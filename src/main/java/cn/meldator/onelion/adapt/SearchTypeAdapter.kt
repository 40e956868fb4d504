/*
 * Lists plain strings in a row layout that has a title and an image. Inflated rows are reused
 * through a ViewHolder stored in the view tag.
 */
package cn.meldator.onelion.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import res.LayoutIds
import res.ViewIds

/**
 * The row position serves as both the item id and the image level, so the order of the list
 * matters.
 */
class SearchTypeAdapter(private val context: Context, private val dataList: List<String>) : BaseAdapter() {
    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(i: Int): Any {
        return dataList[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(index: Int, view: View?, viewgroup: ViewGroup?): View {
        val item = dataList[index]
        val itemView: View
        val holder: ViewHolder
        // A row is inflated only when no recycled view is given. A recycled view must carry the
        // ViewHolder tag set here, or the cast fails.
        if (view == null) {
            itemView = LayoutInflater.from(context).inflate(LayoutIds.item_search_type, null)
            holder = ViewHolder()
            holder.title = itemView.findViewById(ViewIds.search_type_title)
            holder.img = itemView.findViewById(ViewIds.search_type_img)
            itemView.tag = holder
        } else {
            itemView = view
            holder = view.tag as ViewHolder
        }
        holder.title?.setText(item)
        // The image level is set to the row index, so the shown drawable state changes with
        // position.
        holder.img?.setImageLevel(index)
        return itemView
    }

    class ViewHolder {
        var title: TextView? = null
        var img: ImageView? = null
    }

}

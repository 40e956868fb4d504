/*
 * Shows QuestionCuriousModel items as rows with a title and a note. getView inflates a row once,
 * fixes its root height from a dimension resource, and stores the looked-up views in a ViewHolder
 * on the view's tag. Recycled rows reuse that holder and only get new text.
 */
package cn.meldator.onelion.adapt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import cn.meldator.onelion.bean.QuestionCuriousModel

import res.DimenIds
import res.LayoutIds
import res.ViewIds

import app.ui.ScreenMetrics

class CuriousAdapter(
    private val context: Context,
    private val dataList: List<QuestionCuriousModel>,
) : BaseAdapter() {

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    /**
     * Ids are positions, not tied to a particular item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val data = dataList[position]
        val holder: ViewHolder
        val view =
            if (convertView == null) {
                LayoutInflater.from(context).inflate(LayoutIds.curiousItem, null).also {
                    holder = ViewHolder()
                    holder.rootView = it.findViewById(ViewIds.curiousRoot)
                    val screenWidth = ScreenMetrics.screenWidth
                    val marginStart = context.resources.getDimension(DimenIds.curiousItemMargin)
                    val rootView = holder.rootView
                    val params = rootView?.layoutParams
                    // The height is applied only at inflation, so recycled rows keep it. If the
                    // root view or its layout params are missing, the ?. calls skip this step.
                    params?.height = (context.resources.getDimension(DimenIds.curiousItemHeight)).toInt()
                    holder.title = it.findViewById(ViewIds.curiousTitle)
                    holder.note = it.findViewById(ViewIds.curiousNote)
                    it.tag = holder
                }
            } else {
                // The adapter intentionally creates ViewHolder instances only.
                (convertView.tag as ViewHolder).also { holder = it }
                convertView
            }
        // Title and note are overwritten on every call, since a recycled row still shows the
        // previous item's text.
        holder.title?.text = data.title
        holder.note?.text = data.note
        return view
    }

    class ViewHolder {
        var rootView: View? = null
        var title: TextView? = null
        var note: TextView? = null
    }
}

/*
 * Draws horizontal dividers under the items of a vertical RecyclerView. getItemOffsets reserves
 * space the height of the drawable below each item, and optionally above the first. onDraw paints
 * the drawable into exactly that space. The drawable comes from the constructor or, when that is
 * null, from the theme's listDivider. If both are missing, no space is reserved and nothing is
 * drawn.
 */
package cn.meldator.onelion.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import math.FloatUtils

/**
 *  @param drawLastDivider DividerItemDecoration 底部是否需要绘制分割线
 *  @param drawFirstDivider DividerItemDecoration 顶部是否需要绘制分割线
 *  @param insetLeft Divider 左右两边的偏移距离
 */
class VerticalDividerItemDecoration(context: Context, drawable: Drawable?, private val drawLastDivider: Boolean = false, private val drawFirstDivider: Boolean = false, private val insetLeft: Int = 0) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = drawable


    // the bounds rect
    private val bounds = Rect()

    init {
        if (divider == null) {
            // The attribute set holds one entry, so index 0 reads listDivider from the current
            // theme.
            val a = context.obtainStyledAttributes(ATTRS)
            divider = a.getDrawable(0)
            a.recycle()
        }
    }

    /**
     * This is only for vertical
     * @param canvas
     * @param parent
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val paddingLeft: Int
        var paddingRight = 0
        // With clipToPadding, the dividers span only the padded width and are clipped to it.
        // Otherwise they span the full width.
        if (parent.clipToPadding) {
            paddingLeft = parent.paddingLeft
            paddingRight = parent.width - parent.paddingRight

            canvas.clipRect(
                    paddingLeft, parent.paddingTop,
                    paddingRight, parent.height - parent.paddingBottom
            )
        } else {
            paddingRight = parent.width
            paddingLeft = 0
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adds the rounded translationY so dividers follow items while they animate. E.g.
            // decorated bottom 300, translation 0.4, height 2 gives a divider from 298 to 300.
            val bottom = bounds.bottom + FloatUtils.roundToInt(child.translationY)
            val top = bottom - divider!!.intrinsicHeight
            val position = parent.getChildAdapterPosition(child)
            // skip the last item's divider unless drawLastDivider is set
            if (position == parent.adapter!!.itemCount - 1 && !drawLastDivider) {
                // This skip comes before the first-divider branch. A single item with
                // drawLastDivider false therefore gets no top divider either.
                continue
            }
            // With drawFirstDivider, the first item's top divider fills the space reserved above.
            if (drawFirstDivider && position == 0) {
                val firstTop = bounds.top + FloatUtils.roundToInt(child.translationY)
                divider!!.setBounds(
                        paddingLeft + insetLeft, firstTop,
                        paddingRight - insetLeft, firstTop + divider!!.intrinsicHeight
                )
                divider!!.draw(canvas)
            }
            // insetLeft is taken off both ends. On a 1080px list without padding, an inset of 16
            // draws from 16 to 1064.
            divider!!.setBounds(paddingLeft + insetLeft, top, paddingRight - insetLeft, bottom)
            divider!!.draw(canvas)
        }
        canvas.restore()
    }


    /**
     * item Divider offsets
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
        } else {
            val position = parent.getChildAdapterPosition(view)
            // E.g. with 5 items and drawLastDivider false, position 4 gets no offset and positions
            // 0 to 3 get the height at the bottom. With drawFirstDivider, position 0 also gets it
            // at the top.
            if (position == parent.adapter!!.itemCount - 1 && !drawLastDivider) {
                outRect.set(0, 0, 0, 0)
            } else if (drawFirstDivider && position == 0) {
                outRect.set(0, divider!!.intrinsicHeight, 0, divider!!.intrinsicHeight)
            } else {
                outRect.set(0, 0, 0, divider!!.intrinsicHeight)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) return
        drawVertical(c, parent)
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

}

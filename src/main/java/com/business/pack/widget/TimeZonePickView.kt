/*
 * Wraps one wheel, inflated from a layout, and reports the selected index to a single listener.
 * The index is reported both when the user settles the wheel and when initData sets the list. Set
 * the listener before calling initData, or the starting selection is never reported.
 */
package com.business.pack.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView
import res.LayoutIds
import res.ViewIds

class TimeZonePickView : LinearLayout {
    private val logTag = "TimeZonePickViewClass"
    private val mTimeZoneWheel: WheelView
    private var listener: OnDataChangeListener? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // attachToRoot is true, so the layout becomes this view's child, and the findViewById on
        // the next line can find the wheel.
        LayoutInflater.from(context).inflate(LayoutIds.timeZonePick, this, true)

        mTimeZoneWheel = findViewById(ViewIds.timeZoneWheel)
        initEvent()
    }

    private fun initEvent() {
        mTimeZoneWheel.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(view: WheelView?, offset: Int) {
            }

            override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {
            }

            // position indexes the list last given to initData.
            override fun onWheelSelected(view: WheelView?, position: Int) {
                notifyChange(position)
            }

            override fun onWheelLoopFinished(view: WheelView?) {
            }
        })
    }

    private fun notifyChange(index : Int) {
        listener?.onChange(index)
    }

    fun initData(list: ArrayList<String>, position: Int = 0) {
        mTimeZoneWheel.setData(list)
        mTimeZoneWheel.setDefaultPosition(position)
        // Reports the starting position at once; a listener set later misses it.
        notifyChange(position)
    }

    /**
     * Keeps only one listener; passing null stops the callbacks.
     */
    fun setOnDataChangeListener(listener: OnDataChangeListener?) {
        this.listener = listener
    }

    fun interface OnDataChangeListener {
        fun onChange(index : Int): Unit
    }
}

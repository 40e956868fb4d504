/*
 * Builds a five-wheel picker for year, month, day, hour and minute from an inflated layout, where
 * each wheel label is a number followed by a localized unit string. The init block fills every
 * wheel from fixed lists and then registers one selection listener per wheel, and each listener
 * copies the picked label into a selected* field. Year and month changes go through
 * updateDayWheel, which works out the month length from the stored year and month labels and
 * rebuilds the day wheel when its size no longer matches. Day, hour and minute selections, and
 * every day-wheel update, end in notifyDayChanged, whose body is empty.
 */
package cn.meldator.onelion.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView
import res.LayoutIds
import res.StringResources
import res.ViewIds
import app.ui.DialogHelper.getCurrentYear
import app.ui.TextInputUtils.getStringSafe
import app.ui.joinToString
import java.util.ArrayList

class TimeCustomPickerView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, def: Int = 0
) : LinearLayout(context, attrs, def) {
    /**
     * These unit suffixes are appended to every wheel label and later stripped off again to parse
     * the number, so a year label is its digits followed by yearUnit.
     */
    private val yearUnit: String = getStringSafe(context, StringResources.yearUnit)
    private val dayUnit: String = getStringSafe(context, StringResources.dayUnit)
    private val monthUnit: String = getStringSafe(context, StringResources.monthUnit)
    private val hourUnit: String = getStringSafe(context, StringResources.hourUnit)
    private val minuteUnit: String = getStringSafe(context, StringResources.minuteUnit)

    private val yearWheel: WheelView
    private val monthWheel: WheelView
    private val dayWheel: WheelView
    private val hourWheel: WheelView
    private val minuteWheel: WheelView

    private val baseYear = getCurrentYear()

    /**
     * Spans 123 years back to 27 years ahead of the current year, which is 151 labels; with a
     * current year of 2024 that is 1901 through 2051.
     */
    private var yearList : ArrayList<String> = buildList(baseYear - 123, baseYear + 27, yearUnit)
    private var monthList: ArrayList<String> = buildList(1, 12, monthUnit)
    /**
     * Always holds 31 entries. The day listener indexes this list rather than the wheel's current
     * data, and because both lists start at day 1, a given index names the same day in each.
     */
    private val dayList: ArrayList<String> = buildList(1, 31, dayUnit)

    private val hourList: ArrayList<String> = buildList(0, 23, hourUnit)
    private val minuteList: ArrayList<String> = buildList(0, 59, minuteUnit)


    /**
     * These starting values hold until the matching wheel reports a selection and do not come from
     * the wheels' initial positions, so a month change made before any year selection computes
     * February's length for 1900.
     */
    private var selectedYear: String = "1900$yearUnit"
    private var selectedMonth: String = "1$monthUnit"
    private var selectedDay: String = "1$dayUnit"
    /**
     * Kept apart from the label so updateDayWheel can restore or clamp the chosen position after
     * the day list is rebuilt.
     */
    private var selectedDayIndex: Int = 0

    private var selectedMinute: String = "0$minuteUnit"
    private var selectedHour: String = "12$hourUnit"

    private var placeholder = ""

    init {
        // With attachToRoot true, the layout's children are added to this LinearLayout and the
        // picker itself is returned, so the findViewById calls search the picker.
        val view = LayoutInflater.from(context).inflate(LayoutIds.timePicker, this, true)
        yearWheel = view.findViewById(ViewIds.yearWheel)
        monthWheel = view.findViewById(ViewIds.monthWheel)
        dayWheel = view.findViewById(ViewIds.dayWheel)
        hourWheel = view.findViewById(ViewIds.hourWheel)
        minuteWheel = view.findViewById(ViewIds.minuteWheel)
        yearWheel.data = yearList
        monthWheel.data = monthList
        dayWheel.data = dayList
        hourWheel.data = hourList
        minuteWheel.data = minuteList
        bindWheelListeners()
    }

    interface DateChangeListener

    /**
     * Accepts a listener without keeping it, so selections stay in the picker's private fields.
     */
    fun setOnDateChangeListener(listener: DateChangeListener?) {
    }

    /**
     * The range is inclusive: buildList(0, 23, hourUnit) yields 24 labels from 0 to 23, each with
     * the unit appended, and a start greater than end yields an empty list.
     */
    private fun buildList(start: Int, end: Int, unit: String): ArrayList<String> {
        val list = ArrayList<String>()
        for (i in start..end) {
            list.add("${i}$unit")
        }
        return list
    }

    private fun bindWheelListeners() {
        yearWheel.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {

            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {
            }

            override fun onWheelSelected(view: WheelView?, index: Int) {
                // The bounds check keeps the previous year if the wheel reports an index past the
                // list.
                if (yearList.size > index) {
                    selectedYear = yearList[index]
                }
                // The year only affects February, but the day wheel is rechecked on every year
                // change and left alone when the length is unchanged.
                updateDayWheel()
            }

            override fun onWheelLoopFinished(wheelView: WheelView?) {

            }
        })
        monthWheel.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {

            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {
            }

            override fun onWheelSelected(view: WheelView?, index: Int) {
                if (monthList.size > index) {
                    selectedMonth = monthList[index]
                }
                updateDayWheel()
            }

            override fun onWheelLoopFinished(wheelView: WheelView?) {

            }
        })
        dayWheel.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {

            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {
            }

            override fun onWheelSelected(view: WheelView?, index: Int) {
                // The index is stored even when out of range, because updateDayWheel uses it to
                // carry the chosen day across changes in month length.
                selectedDayIndex = index
                if (dayList.size > index) {
                    selectedDay = dayList[index]
                }
                notifyDayChanged()
            }

            override fun onWheelLoopFinished(wheelView: WheelView?) {

            }
        })

        hourWheel.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {

            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {
            }

            override fun onWheelSelected(view: WheelView?, index: Int) {
                // Hour and minute labels are read back from the wheel's own data through toString,
                // which gives the same text that hourList and minuteList hold.
                if (hourWheel.data.size > index) {
                    selectedHour = hourWheel.data[index].toString()
                }
                notifyDayChanged()
            }

            override fun onWheelLoopFinished(wheelView: WheelView?) {

            }
        })

        minuteWheel.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {

            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {
            }

            override fun onWheelSelected(view: WheelView?, index: Int) {
                if (minuteWheel.data.size > index) {
                    selectedMinute = minuteWheel.data[index].toString()
                }
                notifyDayChanged()
            }

            override fun onWheelLoopFinished(wheelView: WheelView?) {

            }
        })
    }

    private  fun notifyDayChanged() {
    }

    /**
     * When the month length changes, the day wheel is reloaded with days 1 to dayCount and the
     * previous index is kept if it still fits, otherwise it moves to the last day; for example,
     * index 30 (the 31st) in March becomes index 29 (the 30th) in April.
     */
    private fun updateDayWheel() {
        val dayCount = getCurrentDay()
        if (dayWheel.data.size != dayCount) {
            dayWheel.setData(buildList(1, dayCount, dayUnit))
            when {
                // Index 0 fits every month, so only the label is reset and no position is set.
                selectedDayIndex == 0 -> {
                    selectedDay = "1$dayUnit"
                }

                selectedDayIndex < dayWheel.data.size -> {
                    dayWheel.defaultPosition = selectedDayIndex
                    selectedDay = joinToString(
                        dayWheel.data[selectedDayIndex]
                    )
                }

                // Reached when the old index lies past the new end; getCurrentDay returns 28 to
                // 31, so the rebuilt list is never empty.
                dayWheel.data.size > 0 -> {
                    selectedDayIndex = dayWheel.data.size - 1
                    dayWheel.defaultPosition = selectedDayIndex
                    selectedDay = joinToString(
                        dayWheel.data[selectedDayIndex]
                    )
                }

                else -> {
                    selectedDayIndex = 0
                    selectedDay = "1$dayUnit"
                }
            }
        }
        notifyDayChanged()
    }

    private fun getCurrentDay(): Int {
        // Strips the unit to parse the month number, so the label must be digits plus monthUnit or
        // toInt throws NumberFormatException.
        return when (selectedMonth.replace(monthUnit, "").toInt()) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            else -> {
                val year = selectedYear.replace(yearUnit, "").toInt()
                // Applies the Gregorian leap rule: 2024 and 2000 give 29, while 1900, divisible by
                // 100 but not by 400, gives 28.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) 29 else 28
            }
        }
    }
}

/*
 * Builds a five-wheel date and time picker whose labels are numbers followed by localized unit
 * strings, and reports the chosen values with the units stripped to an optional
 * DateChangeListener. The constructor only looks up the wheels and attaches listeners, and the
 * wheels receive their lists only when setDate runs, so setDate must be called before the picker
 * shows any data. setDate positions the wheels from a timestamp, or from a fallback date when the
 * timestamp is 0 or its year falls outside the year list. Each wheel selection updates a selected*
 * field, and year and month changes also rebuild the day wheel through updateDayWheel, with every
 * path ending in notifyDateChanged.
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
import app.ui.DialogHelper.daysInMonth
import app.ui.DialogHelper.getCurrentMonth
import app.ui.DialogHelper.getCurrentYear
import app.ui.DialogHelper.formatTime
import app.ui.TextInputUtils.getStringSafe
import app.ui.joinToString
import app.ui.toIntString
import java.util.ArrayList

class TimePickerView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, def: Int = 0
) : LinearLayout(context, attrs, def) {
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
    /**
     * Stays null until setOnDateChangeListener is called, and notifyDateChanged does nothing while
     * it is null.
     */
    private var dateChangeListener: DateChangeListener? = null

    private val baseYear = getCurrentYear()

    /**
     * Covers only the current year and the 27 after it, which is 28 labels; setDefaultDate checks
     * a timestamp's year against this same range.
     */
    private var yearList : ArrayList<String> = buildList(baseYear, baseYear + 27, yearUnit)
    private var monthList: ArrayList<String> = buildList(1, 12, monthUnit)
    private val dayList: ArrayList<String> = buildList(1, 31, dayUnit)

    private val hourList: ArrayList<String> = buildList(0, 23, hourUnit)
    private val minuteList: ArrayList<String> = buildList(0, 59, minuteUnit)


    /**
     * These starting values hold until a wheel callback or setDate overwrites them; the hour
     * starts at 12 to match the hour position that applyDefaultDate sets.
     */
    private var selectedYear: String = "1900$yearUnit"
    private var selectedMonth: String = "1$monthUnit"
    private var selectedDay: String = "1$dayUnit"
    private var selectedDayIndex: Int = 0

    private var selectedMinute: String = "0$minuteUnit"
    private var selectedHour: String = "12$hourUnit"

    private val currentMonth = getCurrentMonth()
    /**
     * Declared as a fun interface so callers can pass a Kotlin lambda; each argument is numeric
     * text with its unit removed, for example 2024, 3, 15, 9 and 30.
     */
    fun interface DateChangeListener {
        fun onDateChanged(
            year: String, month: String, day: String, hour: String, minute: String
        )
    }

    init {
        // With attachToRoot true, the layout's children join this LinearLayout and the picker
        // itself is returned for the lookups.
        val view = LayoutInflater.from(context).inflate(LayoutIds.timePicker, this, true)
        yearWheel = view.findViewById(ViewIds.yearWheel)
        monthWheel = view.findViewById(ViewIds.monthWheel)
        dayWheel = view.findViewById(ViewIds.dayWheel)
        hourWheel = view.findViewById(ViewIds.hourWheel)
        minuteWheel = view.findViewById(ViewIds.minuteWheel)
        bindWheelListeners()
    }

    fun setOnDateChangeListener(listener: DateChangeListener?) {
        dateChangeListener = listener
    }
    /**
     * The range is inclusive: buildList(1, 12, monthUnit) gives 12 labels from 1 to 12, each with
     * the unit appended.
     */
    private  fun buildList(start: Int, end: Int, unit: String): ArrayList<String> {
        return ArrayList<String>().apply {
            for (i in start..end) {
                add("${i}$unit")
            }
        }
    }
    private fun bindWheelListeners() {
        yearWheel.setOnWheelChangedListener(object : OnWheelChangedListener {
            override fun onWheelScrolled(wheelView: WheelView?, offset: Int) {

            }

            override fun onWheelScrollStateChanged(wheelView: WheelView?, state: Int) {
            }

            override fun onWheelSelected(view: WheelView?, index: Int) {
                // The bounds check keeps the previous year if the reported index falls past the
                // list.
                if (yearList.size > index) {
                    selectedYear = yearList[index]
                }
                // The year changes February's length, so the day wheel is rechecked, and this call
                // also notifies the listener.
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
                // The index is stored for updateDayWheel; dayList and the rebuilt day lists share
                // their leading entries, so indexing dayList gives the same label.
                selectedDayIndex = index
                if (dayList.size > index) {
                    selectedDay = dayList[index]
                }
                notifyDateChanged()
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
                // Labels are read back from the wheel's data through toString, matching the text
                // in hourList and minuteList.
                if (hourWheel.data.size > index) {
                    selectedHour = hourWheel.data[index].toString()
                }
                notifyDateChanged()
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
                notifyDateChanged()
            }

            override fun onWheelLoopFinished(wheelView: WheelView?) {

            }
        })
    }

    /**
     * Removes each unit suffix with replace, so the listener receives bare numbers as strings.
     */
    private fun notifyDateChanged() {
        dateChangeListener?.onDateChanged(
            selectedYear.replace(yearUnit, ""),
            selectedMonth.replace(monthUnit, ""),
            selectedDay.replace(dayUnit, ""),
            selectedHour.replace(hourUnit, ""),
            selectedMinute.replace(minuteUnit, "")
        )
    }
    /**
     * Serves as the fallback for a zero timestamp or an out-of-range year. It loads the year list,
     * selects 1995 or the current year, fills the day wheel with all 31 days and moves the hour
     * wheel to 12, while the month position and selectedMonth stay as they were.
     */
    private fun applyDefaultDate() {
        yearWheel.data = yearList
        // 1995 sits at 1995 - baseYear in yearList, which starts at the current year; that is
        // negative once the current year is past 1995, and then the current year is the default.
        selectedYear = if (1995 - baseYear < 0) {
            yearWheel.defaultPosition = 0
            "$baseYear$yearUnit"
        } else {
            yearWheel.defaultPosition = 1995 - baseYear
            "1995$yearUnit"
        }
        dayWheel.data = dayList
        hourWheel.defaultPosition = 12
    }

    /**
     * Reloads the day wheel when the month length from daysInMonth differs from its size, keeping
     * the previous day index if it still fits and otherwise moving to the last day; for example,
     * index 30 (the 31st) becomes 29 when the month has 30 days.
     */
    private fun updateDayWheel() {
        val daysInMonth = daysInMonth(
            selectedYear.replace(yearUnit, "").toInt(),
            selectedMonth.replace(monthUnit, "").toInt()
        )
        if (dayWheel.data.size != daysInMonth) {
            dayWheel.data = buildList(1, daysInMonth, dayUnit)
            when {
                // Index 0 fits any non-empty list, so only the label is reset.
                selectedDayIndex == 0 -> {
                    selectedDay = "1$dayUnit"
                }

                selectedDayIndex < dayWheel.data.size -> {
                    dayWheel.defaultPosition = selectedDayIndex
                    selectedDay = joinToString(
                        dayWheel.data[selectedDayIndex]
                    )
                }

                // Clamps an old index that lies past the new end to the last entry.
                dayWheel.data.size > 0 -> {
                    selectedDayIndex = dayWheel.data.size - 1
                    dayWheel.defaultPosition = selectedDayIndex
                    selectedDay = joinToString(
                        dayWheel.data[selectedDayIndex]
                    )
                }

                else -> {
                    // Reached only when daysInMonth returns a count below 1 and the rebuilt list
                    // is empty.
                    selectedDayIndex = 0
                    selectedDay = "1$dayUnit"
                }
            }
        }
        // Runs even when nothing was rebuilt, so every year or month selection reaches the
        // listener.
        notifyDateChanged()
    }

    private fun setDefaultDate(timestamp: Long) {
        // A timestamp of 0 means no date was given, so the fallback date is used instead.
        if (timestamp == 0L) {
            applyDefaultDate()
            return
        }
        // The pattern's twelve digits are sliced by position: 202403150930 gives year 2024, month
        // 3, day 15, hour 9 and minute 30.
        val date = formatTime(timestamp, "yyyyMMddHHmm")

        val year: Int = date.substring(0, 4).toIntString().toInt()
        val month: Int = date.substring(4, 6).toIntString().toInt()
        val day: Int = date.substring(6, 8).toIntString().toInt()
        val hour: Int = date.substring(8, 10).toIntString().toInt()
        val minute: Int = date.substring(10).toIntString().toInt()
        // Only years inside yearList can be positioned, because the position is year - baseYear;
        // any other year discards the whole timestamp and falls back to applyDefaultDate.
        if (year in baseYear..baseYear + 27) {
            yearWheel.data = yearList
            yearWheel.defaultPosition = year - baseYear
            selectedYear = "$year$yearUnit"
            // The month, hour and minute lists start at 1, 0 and 0, so their positions are month -
            // 1, hour and minute.
            monthWheel.defaultPosition = month - 1
            selectedMonth = "$month$monthUnit"
            // Runs after the year and month are stored so the day wheel gets that month's length
            // before its position is set; it also notifies the listener with the previous day, and
            // setDate's later notification sends the final values.
            updateDayWheel()
            // The day index is set after the rebuild because updateDayWheel may have reset or
            // clamped it.
            selectedDayIndex = day - 1
            dayWheel.defaultPosition = selectedDayIndex
            hourWheel.defaultPosition = hour
            minuteWheel.defaultPosition = minute
            selectedDay = "$day$dayUnit"
            selectedHour = "$hour$hourUnit"
            selectedMinute = "$minute"
        } else {
            applyDefaultDate()
        }
    }

    /**
     * The month, hour and minute lists are loaded before setDefaultDate so its default positions
     * index wheels that have data. setDefaultDate loads the year list on both of its paths.
     */
    fun setDate(time: Long) {
        monthWheel.data = monthList
        hourWheel.data = hourList
        minuteWheel.data = minuteList
        setDefaultDate(time)
        // Notifies once more so the listener gets the final values, and for the fallback path this
        // is the only notification.
        notifyDateChanged()
    }
}

/*
 * Builds the app's date picker, loading dialog and map bottom sheet, along with date helpers
 * pinned to GMT+8. Every calendar and format helper here sets that zone, so years, months and
 * formatted text follow GMT+8 rather than the device zone. The picker and the map sheet wrap an
 * inflated layout in a CommonDialog and show it. They report a choice through a callback or by
 * routing to another screen. showWorkLoading returns its dialog so the caller can dismiss it when
 * the work ends.
 */
package app.ui

import cn.meldator.onelion.bean.QuestionChatType
import cn.meldator.onelion.databinding.DateDialogLayoutBinding
import cn.meldator.onelion.databinding.MapListLayoutBinding
import cn.meldator.onelion.databinding.WorkLoadingLayoutBinding
import cn.meldator.onelion.view.TimePickerView
import cn.meldator.onelion.view.dialog.ButtonStyle
import cn.meldator.onelion.view.dialog.CommonDialog
import res.ColorIds
import res.StringResources
import router.FragmentRouter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DialogHelper {

/**
 * Current instant in GMT+8; getCurrentMonth and getCurrentYear read their fields from it.
 */
fun getGmt8Calendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
    return calendar
}

/**
 * month is 1-based (1 = January). February follows the Gregorian leap rule, so 2000 gives 29 and
 * 1900 gives 28. Any month outside 1 to 12 also falls into the February branch.
 */
fun daysInMonth(year: Int, month: Int): Int {
    return when (month) {
        1, 3, 5, 7, 8, 10, 12 -> 31
        4, 6, 9, 11 -> 30
        else -> {
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                29
            } else
                28
        }
    }
}

/**
 * Returns 0 if reading the calendar throws, a value no real month can have.
 */
fun getCurrentMonth(): Int {
    try {
        val calendar = getGmt8Calendar()
        return calendar[Calendar.MONTH] + 1  // 月份从0开始，加1后即为当前月份
    } catch (e: Exception) {
    }
    return 0
}

fun getNowMillis(): Long {
    try {
        return System.currentTimeMillis()
    } catch (e: Exception) {
    }
    return 0
}

fun getCurrentYear() : Int {
    try {
        val calendar = getGmt8Calendar()
        return calendar[Calendar.YEAR]
    } catch (e: Exception) {
    }
    return 0
}

fun createDateFormat(pattern: String?): SimpleDateFormat {
    // A null pattern uses the default shown here. An invalid pattern throws
    // IllegalArgumentException, which formatTime catches.
    val ret =  SimpleDateFormat(pattern ?: "yyyy_MM_dd HH:mm:ss.SSS")
    ret.timeZone = TimeZone.getTimeZone("GMT+8")
    return ret
}

fun showDatePicker(callBack: (String) -> Unit) {
    val dialogBinding = DateDialogLayoutBinding.inflate(LayoutInflater.from(AppInfoUtils.resolveContext(null)))
    // Set by the change listener, which setDate below also calls, so confirming before any change
    // passes the starting date to callBack.
    var selectDate = ""
    dialogBinding.timePickerView.setOnDateChangeListener(object :
        TimePickerView.DateChangeListener {
        override fun onDateChanged(
            getyear: String,
            getmonth: String,
            getday: String,
            gethour: String,
            getminute: String
        ) {
            // Each field goes through toIntString, so text such as "3.0" becomes 3 and then "03".
            // Values of 10 or more stay as they are, and unparsable text becomes 0, giving "00".
            var year = getyear.toIntString().toInt()
            val thisYear = if (year < 10) "0$year" else "$year"
            var month = getmonth.toIntString().toInt()
            val thisMonth = if (month < 10) "0$month" else "$month"
            val day = getday.toIntString().toInt()
            val thisDay = if (day < 10) "0$day" else "$day"
            var hour = gethour.toIntString().toInt()
            val thisHour = if (hour < 10) "0$hour" else "$hour"
            var minute = getminute.toIntString().toInt()
            val thisMinute = if (minute < 10) "0$minute" else "$minute"
            // Fields appear in order, each followed by its unit character 年, 月, 日, 时 or 分; for
            // example, hour 8 and minute 5 end the text with 08时05分.
            selectDate =
                "$thisYear" + "年" + "$thisMonth" + "月" + "$thisDay" + "日" + "$thisHour" + "时" + "$thisMinute" + "分"
        }
    })
    dialogBinding.textView.text =
        AppInfoUtils.resolveContext(null).getString(StringResources.dateDialogHint)
    dialogBinding.timePickerView.setDate(getNowMillis())
    val dialog = CommonDialog.build(AppInfoUtils.resolveContext(null)) {
        setCustomView(dialogBinding.root)
        setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
        getBottomConfig()
            .title = (AppInfoUtils.resolveContext(null).getString(StringResources.dateDialogTitle))
    }
    dialog.setBottomConfirmValidator {
        callBack(selectDate)
        true
    }
    dialog.show()
}

/**
 * cancelable is passed straight to the dialog. When it is false, the returned dialog is what the
 * caller dismisses once the work is done.
 */
fun showWorkLoading(context: Context, cancelable:Boolean): CommonDialog {
    val dialogBinding = WorkLoadingLayoutBinding.inflate(LayoutInflater.from(context))
    val dialog = CommonDialog.build(context) {
        setCustomView(dialogBinding.root)
        setCancelable(cancelable)
        setGravity(CommonDialog.Gravity.GRAVITY_CENTER)
        centerConfig.buttonStyle = (ButtonStyle.NONE)
        centerConfig.confirmText = (context.getString(StringResources.loadingConfirmText))
        centerConfig.confirmColor = (ColorIds.loadingConfirm)
        centerConfig.showCancel = (false)
        centerConfig.showConfirm = (false)
    }
    // Animated image from the app's assets. ImageLoader loads it only while the context is still
    // live.
    ImageLoader.loadImage(context, "file:///android_asset/earthsearch.gif", dialogBinding.loadImg)
    dialog.show()
    return dialog
}
    /**
     * Does nothing when context is null. chartLoadType defaults to keyword and is sent to the
     * message screen as chart_load_type.
     */
    fun showMapDialog(context: Context?, keyword: String, chartLoadType: String = keyword) {
        if (context == null) {
            return
        }
        val dialogBinding = MapListLayoutBinding.inflate(LayoutInflater.from(context))
        val dialog = CommonDialog.build(context) {
            setCustomView(dialogBinding.root)
            setGravity(CommonDialog.Gravity.GRAVITY_BOTTOM)
            getBottomConfig().isNavigationBarPadded=(NavigationBarUtils.hasNavigationBar())
        }
        dialogBinding.sixthButton.text = context.getString(StringResources.mapSixthButtonText)

        dialog.show()

        dialogBinding.mapHistory.setText(context.getString(StringResources.mapHistoryText))
        dialogBinding.mapHistory.setThrottledClickListener {
            // The system language picks the video search site: one page for Chinese and another
            // for every other language. keyword is URL-encoded, so a space becomes %20.
            val url: String = if (Locale.getDefault().language == "zh")
                "https://search.bilibili.com/all?keyword=${Uri.encode(keyword)}"
            else "https://www.youtube.com/results?search_query=${Uri.encode(keyword)}"
            // Only a live Activity launches the link. With any other context, or with a finishing
            // or destroyed Activity, nothing opens, but the dialog is still dismissed below.
            val activityForUrl: Activity? = context as? Activity
            if (activityForUrl != null && !activityForUrl.isFinishing && !activityForUrl.isDestroyed) {
                try {
                    activityForUrl.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(url)
                        )
                    )
                } catch (e: Exception) {
                    // Reached when starting the view intent throws, for example when no app
                    // handles the link. The same URL is then routed to the in-app web screen under
                    // Web_loadUrl.
                    val bundle: MutableMap<String, Any?> = HashMap()
                    bundle["Web_loadUrl"] = url
                    FragmentRouter.navigateWithMap(
                        "/app/WebViewActivity",
                        bundle
                    )
                }
            }
            dialog.dismiss()
        }
        dialogBinding.jumpToVideo.visibility= View.GONE
        dialogBinding.mapEm.setText(context.getString(StringResources.mapEmText))
        dialogBinding.mapEm.setThrottledClickListener {
            val bundle: MutableMap<String, Any?> = HashMap()
            // Unlike the link buttons, this routes to the message screen without checking that
            // context is an Activity.
            bundle["QuestionChatType"] = QuestionChatType.HISTORY.value
            bundle["chart_load_type"] = chartLoadType
            FragmentRouter.navigateWithMap(
                "/app/MessageActivity",
                bundle
            )
            dialog.dismiss()
        }

        dialogBinding.jumpToVideo.setThrottledClickListener {
            val url: String = if (Locale.getDefault().language == "zh")
                "https://search.bilibili.com/all?keyword=${Uri.encode(keyword)}"
            else "https://www.youtube.com/results?search_query=${Uri.encode(keyword)}"
            val activityForUrl: Activity? = context as? Activity
            if (activityForUrl != null && !activityForUrl.isFinishing && !activityForUrl.isDestroyed) {
                try {
                    activityForUrl.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(url)
                        )
                    )
                } catch (e: Exception) {
                    val bundle: MutableMap<String, Any?> = HashMap()
                    bundle["Web_loadUrl"] = url
                    FragmentRouter.navigateWithMap(
                        "/app/WebViewActivity",
                        bundle
                    )
                }
            }
            dialog.dismiss()
        }

        dialogBinding.fourthButton.visibility= View.GONE
        dialogBinding.fifthButton.visibility= View.GONE
    }


/**
 * Returns an empty string if formatting fails, for example on an invalid pattern. A null pattern
 * uses createDateFormat's default.
 */
fun formatTime(time: Long, pattern: String?): String {
    var formatted = ""
    try {
        val formatter = createDateFormat(pattern)
        val date = Date(time)
        formatted = formatter.format(date)
    } catch (e: Throwable) {
    }
    return formatted
}
}

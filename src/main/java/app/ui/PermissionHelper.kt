/*
 * Requests runtime permissions through PermissionUtils. If any stay denied, it shows a dialog
 * naming them with the names highlighted. Each requested permission is checked again when the
 * request completes. If all are granted, the listener's onAllPermissionGranted runs. Otherwise the
 * dialog offers a cancel action, which reports refusal to the listener, and a confirm action
 * handled by AppSettingsClickAction. A rationale prompt is always answered by requesting again
 * without asking the user.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import cn.meldator.onelion.ui.MyApp
import cn.meldator.onelion.view.dialog.CommonDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import res.ColorIds
import res.StringResources

object PermissionHelper {
private val tag = AppInfoUtils.getPackageName()

/**
 * 获取权限名称
 */
fun getPermissionLabel(permission: String): String {
    // Only six permissions have a label. Any other permission, or a label that resolves to empty,
    // falls back to the raw permission string, for example android.permission.SEND_SMS.
    val permissionName = when (permission) {
        Manifest.permission.RECORD_AUDIO -> MyApp.getMyApp().getString(StringResources.permissionRecordAudio)
        Manifest.permission.ACCESS_FINE_LOCATION -> MyApp.getMyApp().getString(StringResources.permissionLocation)
        Manifest.permission.CAMERA -> MyApp.getMyApp().getString(StringResources.permissionCamera)
        Manifest.permission.WRITE_EXTERNAL_STORAGE -> MyApp.getMyApp().getString(StringResources.permissionWriteStorage)
        Manifest.permission.READ_PHONE_STATE -> MyApp.getMyApp().getString(StringResources.permissionPhoneState)
        Manifest.permission.READ_EXTERNAL_STORAGE -> MyApp.getMyApp().getString(StringResources.permissionReadStorage)
        else -> ""
    }
    return if (TextUtils.isEmpty(permissionName)) permission else permissionName
}

/**
 * 请求权限主要方法
 */
fun requestPermissions(listener: PermissionListener?, vararg permissions: String) {
    // Labels of the denied permissions, filled inside the callback and joined into the tip.
    val noPermissions: MutableList<String> = ArrayList()
    PermissionUtils.permission(*permissions)
        .callback{ _: Boolean, _: List<String>, _: List<String>, _: List<String> ->
            var isAllGranted = true
            // Checks every requested permission directly instead of using the callback's lists, so
            // the result reflects the current grant state.
            for (permission in permissions) {
                if (!PermissionUtils.isGranted(permission)) {
                    noPermissions.add(getPermissionLabel(permission))
                    isAllGranted = false
                }
            }
            if (isAllGranted) {
                listener?.onAllPermissionGranted()
            }
            else
            // 请求未通过，带着权限名称提示
            if (noPermissions.isNotEmpty()) {
                val permission: String = TextUtils.join("、", noPermissions)
                val tip: String =
                    MyApp.getMyApp().getString(StringResources.permissionTipPrefix) + " [" + permission + "] " + MyApp.getMyApp().getString(StringResources.permissionTipSuffix)
                // 高亮文本
                val span = SpannableStringBuilder(tip)
                // The joined names follow the prefix in the tip. indexOf finds that occurrence
                // unless the prefix itself already contains the same text.
                val start = tip.indexOf(permission)
                val end = start + permission.length
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            MyApp.getMyApp(),
                            ColorIds.permissionHighlight
                        )
                    ),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 请求未通过，带着多个权限名称弹出提示框
                val topActivity: Activity = ActivityUtils.getTopActivity()
                val dialog = CommonDialog.build(
                    topActivity, DialogMessageBuilder(
                        span
                    )
                )
                // The refuse handler carries the listener, which may be null.
                dialog.setCenterCancelValidator(PermissionRefuseListener(listener))
                dialog.setVerticalConfirmValidator(AppSettingsClickAction)
                // 显示弹窗
                dialog.show()
            }
        }
        // 需要说明时直接再次请求
        .rationale { _, shouldRequest ->
            shouldRequest.again(true)
        }
        // 请求权限
        .request()
}

/**
 * 权限拒绝按钮的监听者
 */
private class PermissionRefuseListener(val listener: PermissionListener?) :
    (View) -> Boolean {
    /**
     * Lets this class be passed wherever a (View) -> Boolean validator is expected.
     */
    override fun invoke(view: View): Boolean {
        return this.onRefuseClicked(view)
    }
    /**
     * 当点击了拒绝权限按钮时
     */
    fun onRefuseClicked(view: View): Boolean {
        listener?.onPermissionRefuse()
        // Always returns true to the dialog validator after notifying the listener; the
        // notification is skipped when the listener is null.
        return true
    }
}
}

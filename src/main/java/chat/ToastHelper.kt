/*
 * Shows toasts through Toaster, either centred or at the bottom, raised by an offset taken from a
 * dimension resource. init passes the Application to Toaster before any toast is shown. The
 * positioned methods set gravity just before each toast, while showShort and showLong do not set
 * any position.
 */
package chat

import android.app.Application
import android.text.TextUtils
import android.view.Gravity
import app.ui.AlertToast
import cn.meldator.onelion.ui.MyApp
import com.hjq.toast.Toaster
import res.DimenIds

object ToastHelper {

    /**
     * 初始化Toaster
     */
    fun init(application: Application) {
        Toaster.init(application)
    }

    /**
     * 调用修改Toast显示位置的api方法 控件居中显示
     */
    fun showCenterResId(msgId: Int) {
        Toaster.setGravity(Gravity.CENTER)
        Toaster.showShort(msgId)
    }

    /**
     * 调用修改Toast显示位置的api方法 控件居中显示
     */
    fun showCenter(msg: String) {
        // Empty text shows nothing; the resource-id variants have no such check.
        if (!TextUtils.isEmpty(msg)) {
            Toaster.setGravity(Gravity.CENTER)
            Toaster.showShort(msg)
        }
    }

    /**
     * 调用修改Toast显示位置的api方法 控件在底部显示
     */
    fun showBottomResId(msgId: Int) {
        // The dimension resource is converted to whole pixels and used as the y offset, with no x
        // offset.
        Toaster.setGravity(Gravity.BOTTOM, 0, MyApp.getMyApp().resources.getDimensionPixelOffset(DimenIds.toastBottomOffset))
        Toaster.showShort(msgId)
    }

    /**
     * 调用修改Toast显示位置的api方法 控件在底部显示
     */
    fun showBottom(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            Toaster.setGravity(Gravity.BOTTOM, 0, MyApp.getMyApp().resources.getDimensionPixelOffset(DimenIds.toastBottomOffset))
            Toaster.showShort(msg)
        }
    }

    /**
     * An Int is a string resource id, anything else is shown as its text.
     */
    fun showBottom(any: Any) = AlertToast.showBottom(any)

    /**
     * An Int is taken as a string resource id, so showShort(5) looks up resource 5 rather than
     * showing "5"; any other value shows its toString().
     */
    fun showShort(any: Any) = if (any is Int) Toaster.showShort(any) else Toaster.showShort(any.toString())

    fun showLong(any: Any) = if (any is Int) Toaster.showLong(any) else Toaster.showLong(any.toString())
}

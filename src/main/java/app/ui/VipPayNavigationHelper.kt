package app.ui

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

object VipPayNavigationHelper {
    /**
     * Opens the VIP purchase screen, which sends a user who is not logged in to login first.
     */
    fun navigateVipOrLogin(activity: Activity) {
        ARouter.getInstance().build("/app/VipPayActivity").navigation(activity)
    }
}

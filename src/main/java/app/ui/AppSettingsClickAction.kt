package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * A dialog button validator that opens this app's system settings page, where permissions are
 * granted, and lets the dialog close.
 */
object AppSettingsClickAction : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        val context = view.context
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
        return true
    }
}

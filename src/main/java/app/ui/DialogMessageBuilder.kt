package app.ui

import cn.meldator.onelion.view.dialog.CommonDialog

/**
 * Sets up a centre dialog that shows [message], for CommonDialog.build.
 */
class DialogMessageBuilder(private val message: CharSequence) : (CommonDialog.Builder) -> Unit {
    override fun invoke(builder: CommonDialog.Builder) {
        builder.centerConfig.setMessage(message)
    }
}

package cn.meldator.onelion.view.dialog

import android.view.Gravity
import cn.meldator.onelion.ui.MyApp
import res.StringResources

/**
 * Dialog 配置数据
 * 保存 Dialog 所需的配置信息
 * Fields the screens set both as `x = v` and as `setX(v)` are @JvmField, which leaves room for the
 * setter functions at the end; a setting the screens name several ways is one field.
 */
class DialogConfig {
    /** 标题文本 */
    @JvmField var title: String = MyApp.getMyApp().getString(StringResources.defaultTitle)
    /** 主内容文本 */
    @JvmField var content: String = ""
    /** 主内容 富文本 */
    @JvmField var message: CharSequence? = null
    /** 主内容文字颜色（颜色资源，0 保留布局的颜色） */
    @JvmField var textColor: Int = 0
    /** 主内容文字排列 */
    @JvmField var gravity : Int = Gravity.CENTER
    /** 输入框内容文本前缀 */
    var prefix: String = ""
    /** 副标题文本 */
    var subtitle: String = ""
    /** 输入框内容文本后缀 */
    var suffix: String = ""
    /** 取消按钮文本 */
    @JvmField var cancelText: String = MyApp.getMyApp().getString(StringResources.cancel)
    /** 确认按钮文本 */
    @JvmField var confirmText: String = MyApp.getMyApp().getString(StringResources.confirm)
    /** 按钮布局样式 */
    @JvmField var buttonStyle: ButtonStyle = ButtonStyle.HORIZONTAL
    /** 是否显示标题 */
    var showTitle: Boolean = true
    /** 竖排按钮时是否显示确认按钮 */
    var showVerticalConfirm: Boolean = true
    /** 是否显示关闭图标 */
    val showCloseIcon: Boolean = false
    /** 主内容文字排列（-1 时用 gravity） */
    val contentGravityOverride: Int = -1
    /** 按钮上边距（px，-1 时用默认尺寸） */
    val buttonTopMargin: Int = -1
    /** 对话框背景颜色（颜色资源） */
    @JvmField var backgroundColor: Int = 0
    /** 取消按钮背景（drawable 资源，0 保留布局的背景） */
    val cancelBackground: Int = 0
    /** 确认按钮背景（drawable 资源） */
    val confirmBackground: Int = 0
    /** 取消按钮文字颜色（颜色资源） */
    val cancelColor: Int = 0
    /** 确认按钮文字颜色（颜色资源） */
    @JvmField var confirmColor: Int = 0
    /** 图标（drawable 资源） */
    val iconImage: Int = 0
    /** 标题上边距（px） */
    val titleTopMargin: Int = 0
    /** 是否显示取消按钮 */
    @JvmField var showCancel: Boolean = true
    /** 是否显示确认按钮 */
    @JvmField var showConfirm: Boolean = true

    fun setTitle(title: String) { this.title = title }
    fun setContent(content: String) { this.content = content }
    fun setMessage(message: CharSequence?) { this.message = message }
    fun setTextColor(textColor: Int) { this.textColor = textColor }
    /** 主内容文本对齐方式 */
    fun setGravity(gravity: Int) { this.gravity = gravity }
    fun setContentGravity(gravity: Int) { this.gravity = gravity }
    fun setCentered(centered: Boolean) { if (centered) gravity = Gravity.CENTER }
    fun setLeftAligned(leftAligned: Boolean) { if (leftAligned) gravity = Gravity.START }
    fun setCancelText(cancelText: String) { this.cancelText = cancelText }
    fun setConfirmText(confirmText: String) { this.confirmText = confirmText }
    fun setButtonStyle(buttonStyle: ButtonStyle) { this.buttonStyle = buttonStyle }
    fun setBackgroundColor(backgroundColor: Int) { this.backgroundColor = backgroundColor }
    fun setShowCancel(show: Boolean) { showCancel = show }
    fun setShowCancelButton(show: Boolean) { showCancel = show }
    fun setShowConfirm(show: Boolean) { showConfirm = show }
    fun setShowConfirmButton(show: Boolean) { showConfirm = show }
}

package cn.meldator.onelion.view.dialog

import android.text.SpannableStringBuilder
import android.view.Gravity
import cn.meldator.onelion.ui.MyApp
import res.StringResources

/**
 * Dialog 配置数据
 * 保存 Dialog 所需的配置信息
 */
class DialogConfig {
    /** 标题文本 */
    var title: String = MyApp.myApp.getString(StringResources.defaultTitle)
    /** 主内容文本 */
    var content: String = ""
    /** 主内容 富文本 */
    var message: SpannableStringBuilder? = null
    /** 输入框内容提示 */
    val hint: String = ""
    /** 主内容文字排列 */
    var textGravity : Int = Gravity.CENTER
    /** 输入框内容文本前缀 */
    var prefix: String = ""
    /** 副标题文本 */
    var subtitle: String = ""
    /** 输入框内容文本后缀 */
    var suffix: String = ""
    /** 取消按钮文本 */
    val cancelText: String = MyApp.myApp.getString(StringResources.cancel)
    /** 确认按钮文本 */
    val confirmText: String = MyApp.myApp.getString(StringResources.confirm)
    /** 按钮布局样式 */
    var orientation: ButtonStyle = ButtonStyle.HORIZONTAL
    /** 是否可取消 */
    var cancelable: Boolean = true
    /** 是否自动关闭对话框 */
    var autoDismiss: Boolean = true
    /** 是否可见 */
    val visible: Boolean = false
    /** 选中的下标 */
    val selectedIndex: Int = -1
    /** 滚动下标 */
    val scrollIndex: Int = -1
    /** 对话框组件宽度 */
    var width: Int = 0
    /** 对话框组件高度 */
    val height: Int = 0
    /** 对话框组件最小宽度 */
    val minWidth: Int = 0
    /** 对话框组件最小高度 */
    val minHeight: Int = 0
    /** 对话框组件最大高度 */
    val maxHeight: Int = 0
    /** 对话框组件最大宽度 */
    val maxWidth: Int = 0
    /** 主内容文本 最大显示行数 */
    val maxLines: Int = 0
    /** 主内容文本对齐方式 */
    val contentGravity : Int = 0
}

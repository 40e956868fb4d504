package cn.meldator.onelion.view.dialog

/**
 * 输入框状态。
 * @property enabled 输入框当前是否可用
 */
internal class DialogInputState {
    /**
     * Starts empty and enabled; callers update both fields directly.
     */
    var text: String = ""
    var enabled: Boolean = true
}

package cn.meldator.onelion.view.dialog

/**
 * 输入框状态。
 * @property enabled 输入框当前是否可用
 */
class DialogInputState {
    /**
     * Starts empty and enabled; callers update both fields directly.
     */
    var text: String = ""
    var enabled: Boolean = true
    /** The same text, under the name the date picker sets it by. */
    var title by this::text
    /**
     * Lifts the bottom dialog above the navigation bar. The screens set this one flag under each
     * of the names below.
     */
    var isNavigationBarPadded: Boolean = true
    var isBackPressEnabled by this::isNavigationBarPadded
    var isConsiderNavigationBar by this::isNavigationBarPadded
    fun setNavigationBarSpacing(padded: Boolean) { isNavigationBarPadded = padded }
    fun setNavigationBarPadding(padded: Boolean) { isNavigationBarPadded = padded }
    fun setHasNavigationBar(padded: Boolean) { isNavigationBarPadded = padded }
    fun setNavigationBar(padded: Boolean) { isNavigationBarPadded = padded }
    /** Bottom margin in px; when above 0 it is used instead of the navigation bar height. */
    var bottomOffset: Int = 0
}

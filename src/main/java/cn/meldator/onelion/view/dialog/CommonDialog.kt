/*
 * Builds a dialog on top of an XPopup popup that is either a bottom sheet or a centered card,
 * picked from the Builder's gravity when the dialog is constructed. Callers fill a Builder,
 * directly or through the companion's create and build, and the dialog keeps that same Builder as
 * its config. When the popup runs onCreate, the matching init method binds the layout, applies the
 * config and wires each button to a validator and to dismiss. A popup callback tints the status
 * bar before showing, runs dismissCallback before dismissing, and restores the saved bar color
 * once dismissed.
 */
package cn.meldator.onelion.view.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.meldator.onelion.R
import cn.meldator.onelion.databinding.LayoutBottomDialogBinding
import cn.meldator.onelion.databinding.LayoutCenterDialogBinding
import cn.meldator.onelion.ui.MyApp
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.util.XPopupUtils
import app.ui.ClickUtils
import app.ui.LinkTextHelper

/**
 * The constructor is private, so only Builder.build creates instances, and the companion's create
 * and build both end there.
 */
class CommonDialog private constructor(
    private val context: Context,
    private val config: Builder
) {
    private lateinit var centerBinding: LayoutCenterDialogBinding
    private lateinit var bottomBinding: LayoutBottomDialogBinding
    /**
     * applyStatusBar sets this pair and restoreStatusBar clears the flag, so a restore without an
     * earlier apply does nothing.
     */
    private var savedStatusBarColor = 0
    private var statusBarChanged = false
    private var contentTextView: TextView? = null
    /**
     * Stays 0 until configurePopup copies config.popupHeight; both popup kinds return it from
     * getPopupHeight.
     */
    private var popupHeight = 0
    /**
     * The center popup's max width is the app width times this ratio, e.g. 1080 px * 0.78 = 842.4,
     * truncated to 842.
     */
    var widthRatio = 0.78f
        private set
    /**
     * Any gravity other than GRAVITY_BOTTOM yields the center popup; the kind is fixed here, once,
     * at construction.
     */
    private val popupView = when (config.gravity) {
        Gravity.GRAVITY_BOTTOM -> {
            object : BottomPopupView(context) {
                override fun getImplLayoutId(): Int = R.layout.layout_bottom_dialog
                /**
                 * The label makes this read the dialog's field rather than a member of the popup
                 * itself.
                 */
                override fun getPopupHeight(): Int = this@CommonDialog.popupHeight
                override fun onCreate() {
                    super.onCreate()
                    initBottomLayout(popupImplView)
                }
            }
        }

        else -> {
            object : CenterPopupView(context) {
                override fun getImplLayoutId(): Int = R.layout.layout_center_dialog
                override fun getPopupHeight(): Int = this@CommonDialog.popupHeight
                override fun getMaxWidth(): Int = (XPopupUtils.getAppWidth(context) * widthRatio).toInt()
                override fun onCreate() {
                    super.onCreate()
                    initCenterLayout(popupImplView)
                }
            }
        }
    }
    /**
     * show, showWithSpans and dismiss all go through asCustom(popupView) on this one builder.
     */
    private val popupBuilder = XPopup.Builder(context)
    /**
     * Each dismiss rule below needs cancelable and its own flag, so cancelable = false turns off
     * both back-press and outside-touch dismissal.
     */
    private val cancelable = config.cancelable
    private val backPressEnabled = config.backPressEnabled
    private val touchOutsideEnabled = config.touchOutsideEnabled
    private val itemList by lazy { mutableListOf<Any>() }
    private var highlightSpans: List<Any>? = null
    /**
     * Every validator starts as always-true, so a click dismisses unless a validator set later
     * returns false for the clicked view.
     */
    private var bottomConfirmValidator: (View) -> Boolean = { true }
    private var centerCancelValidator: (View) -> Boolean = { true }
    private var centerConfirmValidator: (View) -> Boolean = { true }
    private var verticalConfirmValidator: (View) -> Boolean = { true }
    private var verticalCancelValidator: (View) -> Boolean = { true }
    fun setBottomConfirmValidator(validator: (View) -> Boolean) { bottomConfirmValidator = validator }
    fun setCenterCancelValidator(validator: (View) -> Boolean) { centerCancelValidator = validator }
    fun setVerticalConfirmValidator(validator: (View) -> Boolean) { verticalConfirmValidator = validator }
    fun setVerticalCancelValidator(validator: (View) -> Boolean) { verticalCancelValidator = validator }
    /**
     * Invoked from beforeDismiss, so it runs on every dismissal path, including the close icon and
     * back press.
     */
    var dismissCallback: () -> Unit = {}
        private set
    /**
     * Looks up the platform dimen by name; getIdentifier gives 0 when it is absent, and then the
     * height is 0.
     */
    private fun getNavigationBarHeight(): Int {
        val resources = context.resources
        val resId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resId > 0) {
            resources.getDimensionPixelSize(resId)
        } else {
            0
        }
    }

    /**
     * Called from the onCreate of both popup kinds; it copies the height, sets the two dismiss
     * rules and installs the callback.
     */
    private fun configurePopup() {
        popupHeight = config.popupHeight
        popupBuilder
            .dismissOnBackPressed(cancelable && backPressEnabled)
            .dismissOnTouchOutside(cancelable && touchOutsideEnabled)

        popupBuilder.setPopupCallback(object : XPopupCallback {
            override fun onCreated(popupView: BasePopupView?) {
            }

            override fun beforeShow(popupView: BasePopupView?) {
                applyStatusBar()
            }

            override fun onShow(popupView: BasePopupView?) {
            }

            override fun onDismiss(popupView: BasePopupView?) {
                restoreStatusBar()
            }

            override fun beforeDismiss(popupView: BasePopupView?) {
                dismissCallback.invoke()
            }

            // Returning false does not consume the back press, leaving it to the popup's own
            // handling.
            override fun onBackPressed(popupView: BasePopupView?): Boolean {
                return false
            }

            override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
            }

            override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
            }

            override fun onClickOutside(popupView: BasePopupView?) {
            }
        })
    }

    /**
     * Weighted brightness in 0..255 after integer division, e.g. pure red (255, 0, 0) gives 76 and
     * counts as dark, while mid grey 128 gives 128 and does not.
     */
    private fun isDarkColor(color: Int): Boolean {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val brightness = (r * 299 + g * 587 + b * 114) / 1000
        return brightness < 128
    }

    /**
     * Runs from the bottom popup's onCreate; the text view doubles as the confirm button.
     */
    private fun initBottomLayout(view: View) {
        configurePopup()
        bottomBinding = LayoutBottomDialogBinding.bind(view)
        val currentConfig = config.bottomConfig

        bottomBinding.textView.text = currentConfig.text
        // With a custom view, empty text hides the text view, but the enabled check below sets its
        // visibility again.
        config.customView?.let {
            bottomBinding.textView.visibility =
                if (TextUtils.isEmpty(currentConfig.text)) View.GONE else View.VISIBLE
            bottomBinding.frameLayout.addView(it)
        }
        // The throttled click dismisses only when the validator passes and confirmDismiss is true.
        ClickUtils.setThrottledClickListener(bottomBinding.textView) {
            if (bottomConfirmValidator.invoke(it) && config.confirmDismiss) {
                dismiss()
            }
        }
        // Runs after the custom-view block, so enabled alone decides the final visibility.
        bottomBinding.textView.visibility = if (!currentConfig.enabled) View.GONE else View.VISIBLE
        // This lifts the content above the navigation bar, or by the given offset. It is skipped
        // when the margin is 0 (no offset, no flag or no system dimen) or the root has no margin
        // params.
        val bottomMargin = if (currentConfig.bottomOffset > 0) currentConfig.bottomOffset
            else if (currentConfig.isNavigationBarPadded) getNavigationBarHeight() else 0
        // A positive offset takes priority over the flag, e.g. offset 40 with
        // isNavigationBarPadded true gives 40, not the bar height.
        if (bottomMargin > 0) {
            val layoutParams = bottomBinding.root.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = bottomMargin
                bottomBinding.root.layoutParams = layoutParams
            }
        }


    }

    /**
     * Runs from the center popup's onCreate; later steps override earlier ones, so the order of
     * text, gravity and visibility settings matters.
     */
    private fun initCenterLayout(view: View) {
        configurePopup()
        centerBinding = LayoutCenterDialogBinding.bind(view)
        val currentConfig = config.centerConfig

        contentTextView = centerBinding.messageView

        centerBinding.closeImage.visibility = if (currentConfig.showCloseIcon) View.VISIBLE else View.GONE
        // The close icon dismisses directly, with no validator and no confirmDismiss check.
        centerBinding.closeImage.setOnClickListener { dismiss() }

        centerBinding.titleView.text = currentConfig.title
        contentTextView?.text = currentConfig.content

        // 0 keeps the layout's text color.
        if (currentConfig.textColor != 0) {
            contentTextView?.setTextColor(ContextCompat.getColor(view.context, currentConfig.textColor))
        }

        // 支持 SpannableString 内容的补充设置
        if (!highlightSpans.isNullOrEmpty()) {
            // Only a non-empty span list re-wraps the content as a SpannableString before the
            // spans are applied.
            contentTextView?.text = SpannableString(currentConfig.content)
        }
        // An empty but non-null list still reaches LinkTextHelper here, using the text's plain
        // string.
        highlightSpans?.let { spans ->
            LinkTextHelper.setClickableText(contentTextView!!, contentTextView?.text.toString(), spans)
        }
        // A non-null message replaces the content, and the spans are applied again to the new
        // text.
        if (currentConfig.message != null) {
            contentTextView?.text = currentConfig.message
            highlightSpans?.let { spans ->
                LinkTextHelper.setClickableText(contentTextView!!, contentTextView?.text.toString(), spans)
            }
        }

        contentTextView?.gravity = currentConfig.gravity
        // -1 means no override, so the gravity from currentConfig.gravity stays.
        if (currentConfig.contentGravityOverride != -1) {
            contentTextView?.gravity = currentConfig.contentGravityOverride
        }
        // A non-zero background is a color resource. The same value colors the status bar in
        // applyStatusBar.
        if (currentConfig.backgroundColor != 0) {
            // Fills the shape layout with the resolved color, read from the application context.
            val drawableBuilder = centerBinding.shapeLayout.getShapeDrawableBuilder()
            drawableBuilder
                .setSolidColor(ContextCompat.getColor(MyApp.getMyApp(), currentConfig.backgroundColor))
                .intoBackground()
        }
        // A custom view hides the title and message and goes into frameContainer.
        config.customView?.let {
            centerBinding.titleView.visibility = View.GONE
            contentTextView?.visibility = View.GONE
            centerBinding.frameContainer.addView(it)
        }
        val showTitle = currentConfig.showTitle
        // This runs after the custom-view block, so the title shows whenever showTitle is true,
        // even with a custom view.
        centerBinding.titleView.visibility = if (showTitle) View.VISIBLE else View.GONE
        // The spacer follows the title's final visibility, so both vanish together.
        centerBinding.spaceView.visibility = centerBinding.titleView.visibility
        // The default margin depends on showTitle; any value other than -1 in buttonTopMargin is
        // used as pixels instead.
        var buttonTopMargin = MyApp.getMyApp().resources.getDimensionPixelOffset(
            if (showTitle) R.dimen.dialog_button_margin_top else R.dimen.dialog_button_margin_top_no_title
        )
        if (currentConfig.buttonTopMargin != -1) {
            buttonTopMargin = currentConfig.buttonTopMargin
        }
        val leftButtonParams = centerBinding.leftButtonText.layoutParams as ConstraintLayout.LayoutParams
        leftButtonParams.topMargin = buttonTopMargin
        centerBinding.leftButtonText.layoutParams = leftButtonParams

        val rightButtonParams = centerBinding.rightButtonText.layoutParams as ConstraintLayout.LayoutParams
        rightButtonParams.topMargin = buttonTopMargin
        centerBinding.rightButtonText.layoutParams = rightButtonParams

        // Resource ids above 0 apply; 0 or a negative value keeps the layout's style, and the same
        // rule covers the three blocks below.
        if (currentConfig.cancelBackground > 0) {
            centerBinding.leftButtonText.setBackgroundResource(currentConfig.cancelBackground)
        }

        if (currentConfig.cancelColor > 0) {
            centerBinding.leftButtonText.setTextColor(view.context.getColor(currentConfig.cancelColor))
        }

        // The confirm background goes on both the right button and confirmView, so it also styles
        // the vertical layout.
        if (currentConfig.confirmBackground > 0) {
            centerBinding.rightButtonText.setBackgroundResource(currentConfig.confirmBackground)
            centerBinding.confirmView.setBackgroundResource(currentConfig.confirmBackground)
        }

        if (currentConfig.confirmColor > 0) {
            centerBinding.rightButtonText.setTextColor(view.context.getColor(currentConfig.confirmColor))
            centerBinding.confirmView.setTextColor(view.context.getColor(currentConfig.confirmColor))
        }

        // 0 keeps the layout's image.
        if (currentConfig.iconImage != 0) {
            centerBinding.iconImage.setImageResource(currentConfig.iconImage)
        }
        // 0 keeps the layout's title margin, so a zero margin cannot be set this way.
        if (currentConfig.titleTopMargin != 0) {
            val titleParams = centerBinding.titleView.layoutParams as ConstraintLayout.LayoutParams
            titleParams.topMargin = currentConfig.titleTopMargin
            centerBinding.titleView.layoutParams = titleParams
        }

        // SINGLE, VERTICAL and NONE are handled explicitly; any other style shows the two-button
        // row.
        when (currentConfig.buttonStyle) {
            // The single button reuses bottomConfirmValidator and confirmDismiss, with an
            // unthrottled listener.
            ButtonStyle.SINGLE -> {
                centerBinding.leftButtonText.visibility = View.GONE
                centerBinding.rightButtonText.visibility = View.VISIBLE
                centerBinding.confirmView.visibility = View.GONE
                centerBinding.rightButtonText.text = currentConfig.confirmText
                centerBinding.rightButtonText.setOnClickListener {
                    if (bottomConfirmValidator.invoke(it) && config.confirmDismiss) {
                        dismiss()
                    }
                }
            }

            // The right button shows confirmText and confirmView shows cancelText; both dismiss on
            // their validator alone, ignoring confirmDismiss.
            ButtonStyle.VERTICAL -> {
                centerBinding.confirmView.visibility = View.VISIBLE
                centerBinding.leftButtonText.visibility = View.GONE
                centerBinding.rightButtonText.visibility =
                    if (!currentConfig.showVerticalConfirm) View.GONE else View.VISIBLE
                centerBinding.rightButtonText.text = currentConfig.confirmText
                centerBinding.confirmView.text = currentConfig.cancelText
                centerBinding.rightButtonText.setOnClickListener {
                    if (verticalConfirmValidator.invoke(it)) {
                        dismiss()
                    }
                }
                centerBinding.confirmView.setOnClickListener {
                    if (verticalCancelValidator.invoke(it)) {
                        dismiss()
                    }
                }
            }

            // Only the side-by-side buttons are hidden; confirmView keeps the layout's visibility.
            ButtonStyle.NONE -> {
                centerBinding.leftButtonText.visibility = View.GONE
                centerBinding.rightButtonText.visibility = View.GONE
            }

            else -> {
                // Both buttons are throttled and each honors its own validator together with
                // confirmDismiss.
                centerBinding.confirmView.visibility = View.GONE
                centerBinding.leftButtonText.visibility = if (currentConfig.showCancel) View.VISIBLE else View.GONE
                centerBinding.rightButtonText.visibility = if (currentConfig.showConfirm) View.VISIBLE else View.GONE

                centerBinding.leftButtonText.text = currentConfig.cancelText
                centerBinding.rightButtonText.text = currentConfig.confirmText
                ClickUtils.setThrottledClickListener(centerBinding.leftButtonText) {
                    if (centerCancelValidator.invoke(it) && config.confirmDismiss) {
                        dismiss()
                    }
                }
                ClickUtils.setThrottledClickListener(centerBinding.rightButtonText) {
                    if (centerConfirmValidator.invoke(it) && config.confirmDismiss) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Runs from beforeShow; without an Activity context it returns before saving anything, and any
     * exception is swallowed, leaving the bar as it was.
     */
    private fun applyStatusBar() {
        try {
            val activity = context as? Activity ?: return

            val window = activity.window
            // The color is saved and the flag set before the new color is chosen, so
            // restoreStatusBar knows what to put back.
            savedStatusBarColor = window.statusBarColor
            statusBarChanged = true
            val colorToUse: Int
            val isLightContent: Boolean
            when (config.gravity) {
                Gravity.GRAVITY_BOTTOM -> {
                    colorToUse = ContextCompat.getColor(context, R.color.dialog_status_bar)
                    isLightContent = true
                }
                else -> {
                    // A center dialog with its own background color tints the bar to match, and
                    // the font flag comes from isDarkColor on that color; every other case uses
                    // dialog_status_bar.
                    if (config.centerConfig.backgroundColor != 0) {
                        val dialogBgColor = ContextCompat.getColor(context, config.centerConfig.backgroundColor)
                        colorToUse = dialogBgColor
                        isLightContent = isDarkColor(dialogBgColor)
                    } else if (config.customView != null) {
                        colorToUse = ContextCompat.getColor(context, R.color.dialog_status_bar)
                        isLightContent = true
                    } else {
                        colorToUse = ContextCompat.getColor(context, R.color.dialog_status_bar)
                        isLightContent = true
                    }
                }
            }

            ImmersionBar.with(activity)
                .statusBarColorInt(colorToUse)
                .statusBarDarkFont(isLightContent)
                .init()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs from onDismiss; clearing the flag afterwards makes a second restore do nothing.
     */
    private fun restoreStatusBar() {
        try {
            if (!statusBarChanged) return

            val activity = context as? Activity ?: return

            ImmersionBar.with(activity)
                .statusBarColorInt(savedStatusBarColor)
                .init()

            statusBarChanged = false
        } catch (e: Exception) {
        }
    }

    fun show() {
        popupBuilder.asCustom(popupView).show()
    }

    /**
     * The spans must be stored before show, because initCenterLayout reads them when the popup is
     * created; the bottom layout ignores them.
     */
    fun showWithSpans(spans: List<Any>) {
        highlightSpans = spans
        popupBuilder.asCustom(popupView).show()
    }

    fun dismiss() {
        popupBuilder.asCustom(popupView).dismiss()
    }

    /**
     * show2 and dismiss2 simply forward to show and dismiss.
     */
    fun show2() = show()

    fun dismiss2() = dismiss()

    enum class Gravity {
        GRAVITY_CENTER,
        GRAVITY_BOTTOM
    }

    /**
     * Fields the screens set both as `x = v` and as `setX(v)` are @JvmField, which leaves room for
     * the functions below them.
     */
    class Builder {
        /**
         * Used by both layouts; setCustomView and setContentView both write it.
         */
        @JvmField var customView: View? = null
        var popupHeight = 0
            private set
        @JvmField val centerConfig: DialogConfig = DialogConfig()
        @JvmField val bottomConfig: DialogInputState = DialogInputState()

        /**
         * Copied by the dialog at construction, together with backPressEnabled and
         * touchOutsideEnabled, so later changes to these three have no effect.
         */
        @JvmField var cancelable: Boolean = true
        var backPressEnabled: Boolean = true
            private set
        var touchOutsideEnabled: Boolean = true
            private set
        /**
         * Gates dismissal for the bottom button, the single button and the two-button row, but not
         * for the vertical buttons.
         */
        var confirmDismiss: Boolean = true
            private set
        /**
         * Read at construction to pick the popup kind, and again in applyStatusBar to pick the bar
         * color.
         */
        @JvmField var gravity: Gravity = Gravity.GRAVITY_CENTER

        fun setCustomView(view: View?) { customView = view }
        fun setContentView(view: View?) { customView = view }
        fun setCancelable(cancelable: Boolean) { this.cancelable = cancelable }
        fun setGravity(gravity: Gravity) { this.gravity = gravity }
        /**
         * getCenterConfig, config() and config all return the same centerConfig object;
         * getBottomConfig and layoutConfig both return bottomConfig.
         */
        fun getCenterConfig() = centerConfig
        fun config() = centerConfig
        val config get() = centerConfig
        fun getBottomConfig() = bottomConfig
        val layoutConfig get() = bottomConfig

        /**
         * The dialog keeps this Builder itself, so centerConfig, bottomConfig, customView,
         * popupHeight and confirmDismiss are read from it later, when the popup is created or
         * clicked.
         */
        fun build(context: Context) = CommonDialog(context, this)
    }

    companion object {
        /**
         * The block configures a fresh Builder, and build is called only after it returns. The
         * Builder is both the block's receiver and its argument, so `{ setX() }` and
         * `{ builder -> builder.setX() }` both fit.
         */
        fun create(context: Context, block: Builder.(Builder) -> Unit): CommonDialog {
            val builder = Builder()
            builder.block(builder)
            return builder.build(context)
        }

        /**
         * Same as create, except the block only takes the Builder as its receiver.
         */
        fun build(context: Context, block: Builder.() -> Unit) = Builder().apply(block).build(context)
    }
}

/*
 * Builds a title bar with left, center and right areas and a bottom divider. It inflates a base
 * layout into itself, then fills each area with its own layout according to an integer mode read
 * from XML. The constructor copies the styled attributes into fields, and updateBackground runs
 * updateLayoutForMode, which sets visibility and calls the init methods that clear, inflate and
 * style each area from those fields. Setters either change the current child views directly or
 * store a field and inflate again, so only stored values survive a mode change. Taps on the three
 * containers go to onClick, which calls the optional lambdas or finishes the host Activity.
 */
package cn.meldator.onelion.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils

import app.ui.ClickUtils
import app.ui.TextInputUtils

import res.ColorIds
import res.LayoutIds
import res.StyleableIds
import res.ViewIds

/**
 * 标题 Bar
 */
class TitleBarView(context: Context, attr: AttributeSet) :
    FrameLayout(context, attr),
    View.OnClickListener {
    /**
     * 模式
     */
    private var titleBarMode: Int? = 0

    /**
     * 左边区域布局id
     */
    private var leftLayoutResId: Int? = 0

    /**
     * 右边区域布局id
     */
    private var rightLayoutResId: Int? = 0

    /**
     * 中间区域布局id
     */
    private var centerLayoutResId: Int? = 0

    /**
     * 中间标题
     */
    private var titleText: CharSequence? = ""

    /**
     * 左边按钮区域
     */
    private var leftContainer: FrameLayout? = null

    /**
     * 中间区域
     */
    private var centerContainer: FrameLayout?  = null

    /**
     * 右边按钮区域
     */
    private var rightContainer: FrameLayout?  = null

    /**
     * 最下面的 line
     */
    private var dividerLine: View? = null

    /**
     * 整体区域
     */
    private var barContainer: FrameLayout? = null

    /**
     * 以下是 xml 属性
     * 左边按钮区域 + 图片
     */
    private var leftImageResId = 0

    /**
     * 右边按钮区域 + 图片
     */
    private var rightImageResId = 0

    /**
     * 是否隐藏整体区域
     */
    private var titleHidden = false

    /**
     * 是否显示底线
     */
    private var lineVisible= false

    /**
     * 是否隐藏左边区域
     */
    private var leftHidden = false

    /**
     * 背景颜色
     */
    private var backgroundColor = 0

    /**
     * 背景统一设置
     */
    private var backgroundDrawable: Drawable? = null

    /**
     * 中间标题 颜色
     */
    private var titleColor = 0

    /**
     * 中间标题 文字样式
     */
    private var titleTextStyle = 0

    /**
     * Title size in pixels. It is kept so that inflating the center area again applies the same
     * size.
     */
    private var titleTextSize = 0

    /**
     * When this is null, a tap on the left area finishes the Activity, except in modes 4 and 5.
     */
    private var leftClickListener: ((View?) -> Unit)? = null

    private var rightClickListener: ((View?) -> Unit)? = null

    private var centerClickListener: ((View?) -> Unit)? = null

    init {
        // With a root and attachToRoot true, inflate returns the root itself, so rootView is this
        // view and the lookups below search the inflated children.
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.titleBar, this, true)
        // 左边区域
        leftContainer = rootView.findViewById(ViewIds.leftContainer)
        // 中间区域
        centerContainer = rootView.findViewById(ViewIds.centerContainer)
        // 右边区域
        rightContainer = rootView.findViewById(ViewIds.rightContainer)
        // 最下面的 line
        dividerLine = rootView.findViewById(ViewIds.bottomLine)
        // 整体的 bar
        barContainer = findViewById(ViewIds.barContainer)
        // The TypedArray must be recycled after reading. That happens right after the run block.
        val array = context.obtainStyledAttributes(attr, StyleableIds.titleBarView)

        array.run {
            titleBarMode = getInt(StyleableIds.titleBarMode, 0)

            // Each area layout falls back to a default layout when the attribute is absent, so
            // leftLayoutResId, rightLayoutResId and centerLayoutResId are not null after the
            // constructor.
            leftLayoutResId = getResourceId(StyleableIds.leftLayout, LayoutIds.titleBarLeft)

            leftImageResId = getResourceId(StyleableIds.leftImage, 0)

            rightImageResId = getResourceId(StyleableIds.rightImage, 0)

            titleHidden = getBoolean(StyleableIds.noTitle, false)

            rightLayoutResId = getResourceId(StyleableIds.rightLayout, LayoutIds.titleBarRight)

            centerLayoutResId = getResourceId(StyleableIds.centerLayout, LayoutIds.titleBarCenter)

            lineVisible = getBoolean(StyleableIds.lineVisible, false)

            leftHidden = getBoolean(StyleableIds.hideLeft, false)

            // Unset colors resolve to the default colors. updateBackground then compares against
            // the same default to decide whether to override the layout's background.
            backgroundColor = getColor(StyleableIds.backgroundColor, ContextCompat.getColor(context, ColorIds.defaultBarBackground))

            backgroundDrawable = getDrawable(StyleableIds.backgroundDrawable)

            titleColor = getColor(StyleableIds.titleColor, ContextCompat.getColor(context, ColorIds.defaultTitleColor))

            titleTextStyle = getInt(StyleableIds.titleTextStyle, 0)

            // getString returns null when titleText is unset. initCenterView then skips setTitle
            // and keeps the text from the center layout.
            titleText = getString(StyleableIds.titleText)

            // getDimensionPixelOffset returns pixels. The 18dp fallback is converted the same way,
            // e.g. 54px at density 3.0.
            titleTextSize = getDimensionPixelOffset(
                StyleableIds.titleTextSize, SizeUtils.dp2px(
                    18f
                )
            )
        }
        array.recycle()

        // Runs the first layout pass. Until this call no area has its own layout inflated.
        updateBackground()
    }


    /**
     * 设置标题
     */
    fun setTitle(str: CharSequence?) {
        // Changes only the current TextView and does not update titleText, so setTitleBarMode
        // inflates the center again with the XML title.
        centerContainer?.findViewById<TextView>(ViewIds.titleText)?.text = str
    }

    /**
     * 设置标题
     */
    fun setTitle(@StringRes titleRes: Int) {
        centerContainer?.findViewById<TextView>(ViewIds.titleText)?.let {
            TextInputUtils.setStringRes(it, titleRes)
        }
    }

    /**
     * 中间区域布局
     */
    private fun initCenterView() {
        if (centerLayoutResId == null) return
        // Clears the container before inflating, so repeated calls from mode changes do not stack
        // a second copy of the layout.
        centerContainer?.removeAllViews()
        // -1 leaves the area empty after the clear.
        if (centerLayoutResId != -1) {
            centerContainer?.let {
                inflateInto(it, centerLayoutResId!!)
            }
            // The listener is set on the container, whose id is what onClick switches on.
            centerContainer?.setOnClickListener(this)
            // A custom center layout without a titleText view gets no title, size, color or style.
            centerContainer!!.findViewById<TextView>(ViewIds.titleText)?.let {
                if (titleText != null) {
                    setTitle(titleText!!)
                }
                setTitleTextSize(titleTextSize)
                it.setTextColor( titleColor)
                setTitleTextStyle(titleTextStyle)
            }
        }
    }

    private fun initLeftView() {
        if (leftLayoutResId == null) return
        leftContainer?.removeAllViews()
        if (leftLayoutResId != -1) {
            leftContainer?.let {
                inflateInto(it, leftLayoutResId!!)
            }
            // setLeftImage ignores 0, so without a leftImage attribute the icon from the left
            // layout stays.
            setLeftImage(leftImageResId)
            leftContainer?.setOnClickListener(this)
        }
    }

    private fun inflateInto(target: ViewGroup, layoutResId: Int) {
        LayoutInflater.from(context).inflate(layoutResId, target, true)
    }

    private fun initRightView() {
        if (rightLayoutResId == null) return
        rightContainer?.removeAllViews()
        if (rightLayoutResId != -1) {
            rightContainer?.let {
                inflateInto(it, rightLayoutResId!!)
            }
            // With no right image the layout's text stays visible. With an image, the text is
            // hidden and the image is shown in its place.
            if (rightImageResId != 0) {
                val rightText = rightContainer?.findViewById<TextView>(ViewIds.rightText)
                val rightImg = rightContainer?.findViewById<ImageView>(ViewIds.rightImage)
                rightText?.visibility = GONE
                rightImg?.visibility = VISIBLE
                rightImg?.setImageResource(rightImageResId)
            }
            rightContainer?.setOnClickListener(this)
        }
    }

    private fun updateBackground() {
        updateLayoutForMode()
        if (backgroundDrawable != null) {
            barContainer?.background = backgroundDrawable
        } else {
            // A color equal to the default leaves the layout's own background untouched. A
            // drawable always wins over the color.
            if (backgroundColor != ContextCompat.getColor(context, ColorIds.defaultBarBackground)) {
                barContainer?.setBackgroundColor(backgroundColor)
            }
        }
    }

    private fun updateLayoutForMode() {
        // Modes: 0 shows all three areas, 1 left only, 2 center only, 3 left and center, 4 right
        // only, 5 right and center. Any other value inflates nothing. Each mode starts from all
        // three shown, so areas an earlier mode hid come back.
        barContainer!!.visibility = if (titleHidden) GONE else VISIBLE
        setLineVisiable(lineVisible)
        leftContainer!!.visibility = VISIBLE
        centerContainer!!.visibility = VISIBLE
        rightContainer!!.visibility = VISIBLE
        // Each branch inflates only the areas it shows. Containers set to GONE keep whatever an
        // earlier mode inflated into them.
        when (titleBarMode) {
            1 -> {
                centerContainer!!.visibility = GONE
                rightContainer!!.visibility = GONE
                initLeftView()
            }
            3 -> {
                rightContainer!!.visibility = GONE
                initLeftView()
                initCenterView()
            }
            5 -> {
                leftContainer!!.visibility = GONE
                initRightView()
                initCenterView()
            }
            2 -> {
                leftContainer!!.visibility = GONE
                rightContainer!!.visibility = GONE
                initCenterView()
            }
            0 -> {
                initLeftView()
                initRightView()
                initCenterView()
            }
            4 -> {
                centerContainer!!.visibility = GONE
                leftContainer!!.visibility = GONE
                initRightView()
            }
        }
        // Runs after the branches because initLeftView sets the click listener, which setHideLeft
        // must be able to remove.
        setHideLeft(leftHidden)
    }

    /**
     * 设置 左边按钮 图标
     */
    fun setLeftImage(resId: Int): TitleBarView {
        // Modes 2, 4 and 5 are the ones that hide the left area, so the call is ignored and
        // leftImageResId is not changed.
        if (titleBarMode == 5 || titleBarMode == 2 || titleBarMode == 4) {
            return this
        }
        if (resId != 0) {
            leftImageResId = resId
            // The image view is looked up again on each call because inflating the area again
            // replaces it.
            leftImg?.setImageResource(leftImageResId)
        }
        return this
    }

    /**
     * 设置 右边按钮 图标
     */
    fun setRightImage(resId: Int): TitleBarView {
        // Stores the id and inflates the right area again, whatever the mode. Passing 0 restores
        // the layout's default text.
        rightImageResId = resId
        initRightView()
        return this
    }

    /**
     * 获取左边区域的按钮
     *
     * @return [AppCompatImageView]
     */
    val leftImg: AppCompatImageView?
        get() = leftContainer?.findViewById(ViewIds.leftImage)

    /**
     * 获取左边区域的文字
     *
     * @return [TextView]
     */
    fun getLeftText(): TextView? {
        return leftContainer?.findViewById(ViewIds.leftText)
    }

    /**
     * 获取右边区域的文字
     *
     * @return [TextView]
     */
    fun getRightTextView(): TextView? {
        return rightContainer?.findViewById(ViewIds.rightText)
    }

    /**
     * 设置右边文字
     *
     * @param resId
     * @return  [TitleBarView]
     */
    fun setRightText(resId: Int): TitleBarView {
        val rightText = rightContainer?.findViewById<AppCompatTextView>(ViewIds.rightText)
        if (rightText != null) {
            // Changes only the current view. Inflating the right area again brings back the
            // layout's text.
            rightText.text = rightText.context?.getString(resId)
        }
        return this
    }

    /**
     * 设置右边文字
     */
    fun setRightText(str: CharSequence): TitleBarView {
        val rightText = rightContainer?.findViewById<AppCompatTextView>(ViewIds.rightText)
        rightText?.text = str.toString()
        return this
    }


    override fun onClick(v: View?) {
        // Handles the tap only when ClickUtils.isFastClick returns true. Other taps are dropped.
        if (ClickUtils.isFastClick()) {
            val id = v?.id
            when (id) {
                ViewIds.leftContainer -> {
                    // A set listener, or mode 4 or 5, stops the default. Otherwise the host
                    // Activity finishes, which requires the view's context to be an Activity or
                    // the cast throws. For example, mode 0 with no listener closes the screen.
                    if (leftClickListener != null || titleBarMode == 5 || titleBarMode == 4) {
                        if (leftClickListener != null) {
                            leftClickListener!!.invoke(v)
                        }
                        return
                    }
                    (context as Activity).finish()
                }
                // Right and center taps do nothing without a listener.
                ViewIds.rightContainer -> if (rightClickListener != null) {
                    rightClickListener!!.invoke(v)
                }

                ViewIds.centerContainer -> if (centerClickListener != null) {
                    centerClickListener!!.invoke(v)
                }

            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners do not survive detaching. A view added back must have them set again, or the
        // left tap falls back to finishing the Activity.
        leftClickListener = null
        rightClickListener = null
        centerClickListener = null
    }

    fun setBackGrColor(@ColorRes colorRes: Int) {
        barContainer?.let {
            // Not saved to backgroundColor. Only updateBackground reads that field, and it runs
            // once from the constructor.
            it.setBackgroundColor(TextInputUtils.getColorCompat(it.context, colorRes))
        }
    }

    fun setHideLeft(hide: Boolean) {
        this.leftHidden = hide
        if (hide) {
            leftContainer?.visibility = View.GONE
            // Showing the area again does not reattach the listener. That happens only when
            // initLeftView runs again, e.g. through setTitleBarMode.
            leftContainer?.setOnClickListener(null)
        } else {
            leftContainer?.visibility = View.VISIBLE
        }
    }

    fun setLineVisiable(visiable: Boolean) {
        this.lineVisible = visiable
        dividerLine?.visibility = if (visiable) View.VISIBLE else View.GONE
    }

    fun setNoTitle(hide: Boolean) {
        titleHidden = hide
        // Changes only the bar's visibility and inflates nothing.
        barContainer!!.visibility = if (titleHidden) GONE else VISIBLE
    }

    fun setOnCenterClickListener(l: (View?) -> Unit) {
        this.centerClickListener = l
    }

    fun setOnLeftClickListener(l: (View?) -> Unit) {
        this.leftClickListener = l
    }

    fun setOnRightClickListener(l: (View?) -> Unit) {
        this.rightClickListener = l
    }

    fun setTitleBarMode(titleBarMode: Int) {
        this.titleBarMode = titleBarMode
        // Inflates the areas again for the new mode from the stored fields, so values set directly
        // on child views, like the title text or color, are lost.
        updateLayoutForMode()
    }

    fun setTitleColor(@ColorRes colorRes: Int) {
        // The color is applied but not stored in titleColor, so inflating the center again
        // restores the XML color.
        centerContainer?.findViewById<TextView>(ViewIds.titleText)?.setTextColor(
            ContextCompat.getColor(context, colorRes)
        )
    }

    fun setTitleTextSize(titleTextSize: Int) {
        this.titleTextSize = titleTextSize
        // The value is in raw pixels, not sp. Passing 54 gives 54px on any screen.
        centerContainer?.findViewById<TextView>(ViewIds.titleText)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            titleTextSize.toFloat()
        )
    }

    /**
     * 设置标题文字样式，标题 TextView 必须存在
     *
     * @param style
     */
    fun setTitleTextStyle(style: Int) {
        titleTextStyle = style
        // The non-null cast throws when the center area has no titleText view, which is why that
        // view must exist.
        centerContainer?.findViewById<TextView>(ViewIds.titleText) as TextView
    }


    companion object
}

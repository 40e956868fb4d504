package app.ui

/**
 * Screen size in pixels, as ScreenMetrics read it at start.
 */
object ScreenUtils {
    fun getScreenWidth() = ScreenMetrics.screenWidth

    fun getScreenHeight() = ScreenMetrics.screenHeight
}

/*
 * Returns a view's leading or trailing padding, choosing a side from the default locale's layout
 * direction and falling back to the left or right padding when that value is 0.
 */
package app.ui;

import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public abstract class PaddingUtils {
	public static int getStartPadding(View view) {
		// Direction comes from Locale.getDefault(), not from the view's own layout direction.
		boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
		int paddingStart = view.getPaddingStart();
		int paddingEnd = view.getPaddingEnd();
		int paddingLeft = view.getPaddingLeft();
		// In right-to-left locales the end padding is used, otherwise the start padding; a 0 falls
		// back to the left padding. Example: left-to-right with start 0 and left 12 returns 12.
		return isRtl ? paddingEnd == 0 ? paddingLeft : paddingEnd : paddingStart == 0 ? paddingLeft : paddingStart;
	}
	public static int getEndPadding(View view) {
		boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
		int paddingStart = view.getPaddingStart();
		int paddingEnd = view.getPaddingEnd();
		int paddingRight = view.getPaddingRight();
		return isRtl ? paddingStart == 0 ? paddingRight : paddingStart : paddingEnd == 0 ? paddingRight : paddingEnd;
	}
}

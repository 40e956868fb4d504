/*
 * GridLayoutManager with the given span count, whose canScrollVertically always returns false, so
 * the grid never scrolls vertically.
 */
package cn.meldator.onelion.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NotScrollVerticalGridLayoutManager extends GridLayoutManager {
   @Override
   public boolean canScrollVertically() {
      return false;
   }

   protected NotScrollVerticalGridLayoutManager(Context context, int spanCount) {
      super(context, spanCount);
   }
}

/*
 * LinearLayoutManager built with its default orientation, whose canScrollVertically always returns
 * false and so blocks vertical scrolling.
 */
package cn.meldator.onelion.utils;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NotScrollVerticalLayoutManager extends LinearLayoutManager {
   @Override
   public boolean canScrollVertically() {
      return false;
   }

   protected NotScrollVerticalLayoutManager() {
      super(null);
   }
}

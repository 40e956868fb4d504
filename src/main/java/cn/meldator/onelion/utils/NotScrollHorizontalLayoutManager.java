/*
 * LinearLayoutManager built with its default orientation, whose canScrollHorizontally always
 * returns false and so blocks horizontal scrolling.
 */
package cn.meldator.onelion.utils;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NotScrollHorizontalLayoutManager extends LinearLayoutManager {
   @Override
   public boolean canScrollHorizontally() {
      return false;
   }

   protected NotScrollHorizontalLayoutManager() {
      super(null);
   }
}

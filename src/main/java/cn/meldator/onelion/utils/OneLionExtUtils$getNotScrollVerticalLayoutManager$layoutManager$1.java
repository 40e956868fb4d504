package cn.meldator.onelion.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * canScrollVertically always returns false, so the list cannot scroll vertically.
 */
public final class OneLionExtUtils$getNotScrollVerticalLayoutManager$layoutManager$1 extends LinearLayoutManager {
   @Override
   public boolean canScrollVertically() {
      return false;
   }

   protected OneLionExtUtils$getNotScrollVerticalLayoutManager$layoutManager$1() {
      super((Context)null);
   }
}

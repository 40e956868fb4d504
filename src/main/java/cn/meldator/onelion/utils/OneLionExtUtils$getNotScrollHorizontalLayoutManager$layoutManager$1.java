package cn.meldator.onelion.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * canScrollHorizontally always returns false, so the list cannot scroll sideways.
 */
public final class OneLionExtUtils$getNotScrollHorizontalLayoutManager$layoutManager$1 extends LinearLayoutManager {
   @Override
   public boolean canScrollHorizontally() {
      return false;
   }

   protected OneLionExtUtils$getNotScrollHorizontalLayoutManager$layoutManager$1() {
      super((Context)null);
   }
}

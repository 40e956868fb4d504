/*
 * Implements ViewBinding with one LinearLayout root field, returned by getRoot; it holds no child
 * views.
 */
package cn.meldator.onelion.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class HistoryloolLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}

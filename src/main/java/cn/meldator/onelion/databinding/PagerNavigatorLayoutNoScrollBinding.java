/*
 * Keeps a FrameLayout root view and returns that field from the ViewBinding getRoot method.
 */
package cn.meldator.onelion.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class PagerNavigatorLayoutNoScrollBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}

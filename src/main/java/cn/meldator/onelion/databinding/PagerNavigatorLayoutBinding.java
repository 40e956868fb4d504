/*
 * Holds a HorizontalScrollView as its root view, so callers of getRoot get the scrolling container
 * type.
 */
package cn.meldator.onelion.databinding;

import android.widget.HorizontalScrollView;

import androidx.viewbinding.ViewBinding;

public final class PagerNavigatorLayoutBinding implements ViewBinding {
  private HorizontalScrollView rootView;

  @Override
  public HorizontalScrollView getRoot() {
    return rootView;
  }
}

/*
 * Implements ViewBinding over a RelativeLayout root field that getRoot returns; it declares no
 * child view references.
 */
package cn.meldator.onelion.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class CuriousItemLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}

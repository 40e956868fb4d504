/*
 * Keeps a LinearLayout as its root view and gives it back unchanged from getRoot.
 */
package cn.meldator.onelion.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class NoscholarListLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Stores a plain View root and hands it back through getRoot.
 */
package cn.meldator.onelion.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class TitleBarDefaultLeftNewBinding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}

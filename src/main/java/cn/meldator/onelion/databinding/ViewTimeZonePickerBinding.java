/*
 * Stores a RelativeLayout root view and returns that same field from the getRoot override.
 */
package cn.meldator.onelion.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewTimeZonePickerBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}

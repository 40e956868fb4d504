/*
 * Binds a fragment layout whose root is a LinearLayout and that exposes no child views; bind only
 * checks the root and casts it.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class MainFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MainFragmentLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(LayoutIds.main_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentLayoutBinding bind(@NonNull View rootView) {
    // Because the root is the only view, a null root fails with the message rootView here instead
    // of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainFragmentLayoutBinding((LinearLayout) rootView);
  }
}

/*
 * Binds me_fragment_layout, whose RelativeLayout root must contain a GridView with id me_grid.
 * inflate inflates the layout and passes the root to bind. If that child is absent, bind throws
 * with the id's resource name.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class MeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id me_grid, so the field name and the id differ.
   */
  @NonNull
  public final GridView gridView;

  private MeFragmentLayoutBinding(@NonNull RelativeLayout rootView, @NonNull GridView meGrid) {
    this.rootView = rootView;
    this.gridView = meGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The no-attach inflate with parent applies parent's layout params. Attaching, if asked,
    // happens only through addView below.
    View root = inflater.inflate(LayoutIds.me_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.me_grid;
      GridView meGrid = ViewBindings.findChildViewById(rootView, id);
      if (meGrid == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast after the lookup has succeeded.
      return new MeFragmentLayoutBinding((RelativeLayout) rootView, meGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

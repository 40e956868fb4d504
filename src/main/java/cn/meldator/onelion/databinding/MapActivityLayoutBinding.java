/*
 * Binds the map screen layout: a LinearLayout root and the FrameLayout found under the
 * mapContainer id. inflate inflates without a parent and hands the root to bind, which requires
 * that container to be present and casts the root to LinearLayout.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * map_activity_layout: a root LinearLayout around the container that holds the map fragment.
 */
public final class MapActivityLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  private MapActivityLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return bind(inflater.inflate(LayoutIds.map_activity_layout, null, false));
  }

  @NonNull
  public static MapActivityLayoutBinding bind(@NonNull View rootView) {
    // When the container is missing, this throws a NullPointerException naming mapContainer; the
    // resource name is looked up only in that case.
    FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, ViewIds.mapContainer);
    if (mapContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(ViewIds.mapContainer)));
    }
    return new MapActivityLayoutBinding((LinearLayout) rootView, mapContainer);
  }
}

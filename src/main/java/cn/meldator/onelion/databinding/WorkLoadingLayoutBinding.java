/*
 * Wraps the loading layout in a typed holder. bind finds the required loading image under the root
 * and fails at once when it is absent. The inflate overloads inflate unattached, add the view to
 * the container when asked, then call bind. The root RelativeLayout is reachable both through
 * getRoot and through the container field.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class WorkLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ImageView that bind finds under the root by ViewIds.loading_image.
   */
  @NonNull
  public final ImageView loadImg;

  /**
   * The root RelativeLayout of the layout.
   */
  @NonNull
  public final RelativeLayout container;

  private WorkLoadingLayoutBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView loadingImage, @NonNull final RelativeLayout container) {
    this.rootView = rootView;
    this.loadImg = loadingImage;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static WorkLoadingLayoutBinding bind(@NonNull final View rootView) {
    final int loadingImageId = ViewIds.loading_image;
    final ImageView loadingImage = (ImageView)ViewBindings.findChildViewById(rootView, loadingImageId);
    if (loadingImage == null) {
      // getResourceName gives the full package:type/entry name, so the message names the missing
      // ID rather than its raw integer.
      final String missingId = rootView.getResources().getResourceName(loadingImageId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same root object fills both rootView and container.
    return new WorkLoadingLayoutBinding((RelativeLayout)rootView, loadingImage, (RelativeLayout)rootView);
  }

  @NonNull
  public static WorkLoadingLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return WorkLoadingLayoutBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static WorkLoadingLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup container, final boolean attachToParent) {
    final View returnView = inflater.inflate(LayoutIds.work_loading_layout, container, false);
    // A true attachToParent needs a non-null container for addView.
    if (attachToParent) {
      container.addView(returnView);
    }

    return WorkLoadingLayoutBinding.bind(returnView);
  }
}

/*
 * Binds msg_activity_pic_preview, whose root is a ConstraintLayout holding two required
 * ImageViews. bind casts the root first and then looks up both images in order. It throws with the
 * name of the first absent one.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class MsgActivityPicPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Filled from ViewIds.pic_preview_image_view, which is looked up before the back image.
   */
  @NonNull
  public final ImageView picPreviewImageView;

  @NonNull
  public final ImageView picPreviewImageViewBack;

  private MsgActivityPicPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView picPreviewImageView,
      @NonNull ImageView picPreviewImageViewBack) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.picPreviewImageView = picPreviewImageView;
    this.picPreviewImageViewBack = picPreviewImageViewBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgActivityPicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.msg_activity_pic_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgActivityPicPreviewBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws a
    // ClassCastException even if both images exist.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.pic_preview_image_view;
      ImageView picPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (picPreviewImageView == null) {
        break missingId;
      }

      // Checked only after the first image was found. If both are absent, the message names
      // pic_preview_image_view.
      id = ViewIds.pic_preview_image_view_back;
      ImageView picPreviewImageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (picPreviewImageViewBack == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as constraintLayout, which is why those
      // two fields hold one object.
      return new MsgActivityPicPreviewBinding((ConstraintLayout) rootView, constraintLayout,
          picPreviewImageView, picPreviewImageViewBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

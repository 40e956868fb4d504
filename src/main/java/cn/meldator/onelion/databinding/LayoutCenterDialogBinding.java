/*
 * Holds typed references to the views of a centered dialog layout whose root is a
 * ConstraintLayout. The static bind method is the only way to build an instance. It looks up
 * eleven child views by id, in a fixed order, and passes them with the cast root to the private
 * constructor. Lookup stops at the first missing view and reports that view's resource name in a
 * NullPointerException, so a returned binding has every field set. No inflate method is present,
 * so callers inflate the layout themselves and hand its root to bind.
 */
package cn.meldator.onelion.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import res.ViewIds;

/**
 * Each looked-up view is a public final field; only the root stays private and is reached through
 * getRoot.
 */
public final class LayoutCenterDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeConstraintLayout shapeLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final TextView leftButtonText;

  @NonNull
  public final TextView rightButtonText;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private LayoutCenterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView messageView, @NonNull TextView confirmView,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeConstraintLayout shapeLayout,
      @NonNull FrameLayout frameContainer, @NonNull AppCompatImageView closeImage,
      @NonNull ImageView iconImage, @NonNull Space spaceView, @NonNull TextView leftButtonText,
      @NonNull TextView rightButtonText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.confirmView = confirmView;
    this.contentLayout = contentLayout;
    this.shapeLayout = shapeLayout;
    this.frameContainer = frameContainer;
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.spaceView = spaceView;
    this.leftButtonText = leftButtonText;
    this.rightButtonText = rightButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from an already inflated view. rootView must be a ConstraintLayout because
   * it is cast when the binding is built; any other root type fails with ClassCastException, and
   * only after all eleven lookups have passed.
   */
  @NonNull
  public static LayoutCenterDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.title_view;
      // findChildViewById searches rootView's children rather than rootView itself, so each id
      // must sit on a descendant of the root.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.confirm_view;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.shape_layout;
      ShapeConstraintLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeLayout == null) {
        break missingId;
      }

      id = ViewIds.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.close_image;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = ViewIds.left_button_text;
      TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonText == null) {
        break missingId;
      }

      id = ViewIds.right_button_text;
      TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a non-null view.
      return new LayoutCenterDialogBinding((ConstraintLayout) rootView, titleView, messageView,
          confirmView, contentLayout, shapeLayout, frameContainer, closeImage, iconImage, spaceView,
          leftButtonText, rightButtonText);
    }
    // Runs only after a break, when id holds the first missing id. For example, if title_view
    // exists but message_view does not, the message names message_view and none of the later views
    // are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

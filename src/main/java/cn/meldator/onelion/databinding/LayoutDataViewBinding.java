/*
 * Wraps the views of a screen layout with a ConstraintLayout root. The root holds header, body,
 * footer, left, right, top and bottom FrameLayouts, a back image, a title bar and a back button.
 * Either inflate overload inflates the layout and hands the result to bind. bind finds each child
 * by id in order and throws a NullPointerException naming the first one it cannot find. The root
 * is stored twice, as rootLayout for getRoot and as the public contentLayout, so both refer to the
 * same view.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.meldator.onelion.view.TitleBarView;

import res.LayoutIds;
import res.ViewIds;

public final class LayoutDataViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout bodyFrame;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ImageButton backButton;

  private LayoutDataViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout headerFrame,
      @NonNull FrameLayout bodyFrame, @NonNull FrameLayout footerFrame,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull FrameLayout topFrame, @NonNull FrameLayout bottomFrame,
      @NonNull AppCompatImageView backImage, @NonNull TitleBarView titleBar,
      @NonNull ImageButton backButton) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.headerFrame = headerFrame;
    this.bodyFrame = bodyFrame;
    this.footerFrame = footerFrame;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.backImage = backImage;
    this.titleBar = titleBar;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false makes the call return the layout's own root rather than the parent, which is what bind
    // needs, and the add is done below.
    View root = inflater.inflate(LayoutIds.layout_data_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null, so callers
      // must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // contentLayout is just the cast root, not a looked-up child, so it can never be reported
      // missing. A root that is not a ConstraintLayout fails here with ClassCastException before
      // any lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = ViewIds.body_frame;
      FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);
      if (bodyFrame == null) {
        break missingId;
      }

      id = ViewIds.footer_frame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = ViewIds.left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ViewIds.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ViewIds.top_frame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = ViewIds.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ViewIds.back_image;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast again for rootLayout, yielding the same object as contentLayout.
      return new LayoutDataViewBinding((ConstraintLayout) rootView, contentLayout, headerFrame,
          bodyFrame, footerFrame, leftFrame, rightFrame, topFrame, bottomFrame, backImage, titleBar,
          backButton);
    }
    // id holds the first id that failed. For instance, with every frame present but back_image
    // absent, the exception names back_image, and title_bar and back_button are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

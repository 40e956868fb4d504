/*
 * Binds a bottom dialog layout whose root is a ShapeConstraintLayout. bind finds a required text
 * view and a FrameLayout under that root and wraps all three. bind is the only factory here, so
 * callers inflate the layout themselves and pass its root in.
 */
package cn.meldator.onelion.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import res.ViewIds;

public final class LayoutBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout frameLayout;

  private LayoutBottomDialogBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView textView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.bottomDialogText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.bottomDialogFrame;
      // Reached only when bottomDialogText was found. If the frame is missing, id is left at
      // bottomDialogFrame for the message.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a
      // ShapeConstraintLayout, even when both children are present.
      return new LayoutBottomDialogBinding((ShapeConstraintLayout) rootView, textView,
          frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

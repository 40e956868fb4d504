/*
 * Binds msg_activity_message_layout, a RelativeLayout root with one required FrameLayout child.
 * Callers can inflate with or without a parent. Both paths end in bind, which throws with the
 * resource name when the child is absent.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class MsgActivityMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from ViewIds.visitor_fragment_msg_box. It is the only child view this binding checks
   * for.
   */
  @NonNull
  public final FrameLayout visitorFragmentMsgBox;

  private MsgActivityMessageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout visitorFragmentMsgBox) {
    this.rootView = rootView;
    this.visitorFragmentMsgBox = visitorFragmentMsgBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root's layout_* attributes from XML are
    // not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.msg_activity_message_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgActivityMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.visitor_fragment_msg_box;
      FrameLayout visitorFragmentMsgBox = ViewBindings.findChildViewById(rootView, id);
      if (visitorFragmentMsgBox == null) {
        break missingId;
      }

      // Reached only when the lookup found the FrameLayout. The cast then requires the root to be
      // a RelativeLayout.
      return new MsgActivityMessageLayoutBinding((RelativeLayout) rootView, visitorFragmentMsgBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

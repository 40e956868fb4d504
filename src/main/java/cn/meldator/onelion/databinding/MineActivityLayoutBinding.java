package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * The field button is not bound from an id named button; it comes from mine_button.
 */
public final class MineActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ListView lvListView;

  private MineActivityLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ListView lvListView) {
    this.rootView = rootView;
    this.button = button;
    this.lvListView = lvListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link MineActivityLayoutBinding} with the provided {@link LayoutInflater}
   * and no parent view.
   *
   * @param inflater The layout inflater to use.
   */
  @NonNull
  public static MineActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link MineActivityLayoutBinding} with the provided {@link LayoutInflater}
   * and optionally attaches the inflated view hierarchy to {@code parent}.
   *
   * @param inflater The layout inflater to use.
   * @param parent The parent view, or {@code null} if there is none.
   * @param attachToParent Whether to attach the inflated hierarchy to {@code parent}.
   */
  @NonNull
  public static MineActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.mine_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated View to a new instance of {@link MineActivityLayoutBinding}.
   *
   * @param rootView Root view of a hierarchy generated from
   *     {@link MineActivityLayoutBinding#inflate(LayoutInflater)} or one of its variants.
   */
  @NonNull
  public static MineActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Renaming the field does not change this lookup, and only mine_button is checked here.
      id = ViewIds.mine_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Checked after mine_button, so when both are missing the error names mine_button.
      id = ViewIds.lvListView;
      ListView lvListView = ViewBindings.findChildViewById(rootView, id);
      if (lvListView == null) {
        break missingId;
      }

      // Both lookups must succeed before the root is cast. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new MineActivityLayoutBinding((RelativeLayout) rootView, button, lvListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

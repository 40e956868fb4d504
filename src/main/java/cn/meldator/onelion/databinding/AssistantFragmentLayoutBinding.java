/*
 * Wraps the assistant fragment's LinearLayout root, which has no child views, so bind only checks
 * for null and casts. inflate always takes a parent and an attach flag and passes the result to
 * bind.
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

public final class AssistantFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AssistantFragmentLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.assistantFragmentLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantFragmentLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null root into an
    // NPE named rootView rather than a failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AssistantFragmentLayoutBinding((LinearLayout) rootView);
  }
}

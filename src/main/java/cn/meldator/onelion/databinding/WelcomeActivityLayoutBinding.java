/*
 * Wraps the inflated welcome layout, whose root is a RelativeLayout, in a typed holder that
 * exposes only that root. Both inflate overloads inflate without attaching, add the view to the
 * container when asked, then pass it to bind, which rejects null and casts it.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class WelcomeActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WelcomeActivityLayoutBinding(@NonNull final RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static WelcomeActivityLayoutBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given root is not a RelativeLayout.
    return new WelcomeActivityLayoutBinding((RelativeLayout)rootView);
  }

  @NonNull
  public static WelcomeActivityLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return WelcomeActivityLayoutBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup container, final boolean attachToParent) {
    final View returnView = inflater.inflate(LayoutIds.welcome_activity_layout, container, false);
    // A true attachToParent requires a non-null container, since addView is called on it directly.
    if (attachToParent) {
      container.addView(returnView);
    }

    return WelcomeActivityLayoutBinding.bind(returnView);
  }
}

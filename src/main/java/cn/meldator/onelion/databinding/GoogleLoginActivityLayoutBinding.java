/*
 * Binds the Google login layout. inflate creates it from LayoutIds.googleLoginActivityLayout, and
 * bind finds two plain Buttons and a Google Play services SignInButton, in the order first button,
 * sign-in button, second button. All three are required, and the first one missing aborts binding
 * with an exception that names its id.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;

import res.LayoutIds;
import res.ViewIds;

public final class GoogleLoginActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  /**
   * SignInButton comes from Google Play services, so the layout must declare that class under
   * googleSignInButton, or the cast at lookup throws ClassCastException.
   */
  @NonNull
  public final SignInButton signInButton;

  @NonNull
  public final Button secondButton;

  private GoogleLoginActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button firstButton, @NonNull SignInButton signInButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.signInButton = signInButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleLoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent, no LayoutParams come from one, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleLoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's LayoutParams. attachToParent
    // true then adds the root and needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.googleLoginActivityLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleLoginActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.googleLoginFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.googleSignInButton;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = ViewIds.googleLoginSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      return new GoogleLoginActivityLayoutBinding((LinearLayout) rootView, firstButton,
          signInButton, secondButton);
    }
    // Example: if googleSignInButton is absent, the first button has already been found but is
    // discarded, and this message names googleSignInButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

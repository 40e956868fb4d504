/*
 * Inflates the login layout and binds six required views under a LinearLayout root: an agreement
 * check box, login and register buttons, and three TextViews. Both inflate overloads end in bind,
 * which looks up each view by id in constructor order and returns a binding only when all six are
 * present. A missing view ends the lookups at once and produces a NullPointerException naming that
 * view's resource.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class WechatLoginActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView footerText;

  /**
   * Only bind calls this. Arguments are stored by position, and loginButton and registerButton
   * share the Button type, so swapping them would still compile.
   */
  private WechatLoginActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull Button loginButton,
      @NonNull TextView protocolText, @NonNull TextView secondaryText,
      @NonNull Button registerButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.loginButton = loginButton;
    this.protocolText = protocolText;
    this.secondaryText = secondaryText;
    this.registerButton = registerButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatLoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatLoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.wechat_login_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatLoginActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ViewIds.agreement_check_box;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = ViewIds.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ViewIds.protocol_text;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new WechatLoginActivityLayoutBinding((LinearLayout) rootView, agreementCheckBox,
          loginButton, protocolText, secondaryText, registerButton, footerText);
    }
    // For example, with the check box and login button found but protocol_text absent, id holds
    // protocol_text and the message ends with its id/protocol_text entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

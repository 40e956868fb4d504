/*
 * Inflates the VIP pay layout and binds sixteen required views under a ScrollView root: eleven
 * TextViews, three LinearLayouts and one pay Button. The inflate overloads call bind, which looks
 * up every view by id in a fixed order. It leaves at the first view that is absent and throws with
 * that view's resource name; otherwise it hands all sixteen to the private constructor. Fields are
 * final and set once, so a binding either holds every view or is never created.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class VipPayLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final Button payButton;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final LinearLayout layoutThree;

  /**
   * Only bind calls this, passing views in the same order as the parameters. Since most parameters
   * share the TextView type, a reordering at the call site would still compile and put views in
   * the wrong fields.
   */
  private VipPayLayoutBinding(@NonNull ScrollView rootView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull LinearLayout layoutOne, @NonNull Button payButton,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull LinearLayout layoutTwo, @NonNull TextView textNine, @NonNull TextView textTen,
      @NonNull TextView textEleven, @NonNull LinearLayout layoutThree) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.layoutOne = layoutOne;
    this.payButton = payButton;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.layoutTwo = layoutTwo;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.layoutThree = layoutThree;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.vip_pay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ViewIds.vip_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.vip_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.vip_text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.vip_text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.vip_text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.vip_layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ViewIds.vip_pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = ViewIds.vip_text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ViewIds.vip_text_seven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = ViewIds.vip_text_eight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = ViewIds.vip_layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ViewIds.vip_text_nine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = ViewIds.vip_text_ten;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = ViewIds.vip_text_eleven;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = ViewIds.vip_layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated root is not a ScrollView, even after
      // all sixteen lookups succeeded.
      return new VipPayLayoutBinding((ScrollView) rootView, textOne, textTwo, textThree, textFour,
          textFive, layoutOne, payButton, textSix, textSeven, textEight, layoutTwo, textNine,
          textTen, textEleven, layoutThree);
    }
    // For example, with the five texts and layoutOne present but vip_pay_button absent, id holds
    // vip_pay_button here and getResourceName gives its package:id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

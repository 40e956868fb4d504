/*
 * Inflates the set-name screen layout and binds ten required views under a LinearLayout root:
 * eight buttons, a title TextView and an EditText. The inflate overloads lead to bind, which looks
 * each view up by id, stops at the first one that is absent, and builds the binding only when all
 * ten exist. The constructor stores the buttons under field names that differ from their lookup
 * ids, so the positional order of the constructor arguments decides which view each public field
 * holds.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class SetnameActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button genderGirl;

  @NonNull
  public final Button genderBoy;

  @NonNull
  public final Button bookShi;

  @NonNull
  public final Button bookChu;

  @NonNull
  public final Button bookXian;

  @NonNull
  public final Button bookJu;

  @NonNull
  public final Button btYearBt;

  @NonNull
  public final Button setName;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText xinEdText;

  /**
   * Arguments are mapped by position: firstButton goes to genderGirl, secondButton to genderBoy,
   * the third to sixth to bookShi, bookChu, bookXian and bookJu, the seventh to btYearBt and the
   * eighth to setName, and nameInput goes to xinEdText. Swapping two arguments would silently swap
   * the views behind those fields.
   */
  private SetnameActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull Button fourthButton, @NonNull Button fifthButton, @NonNull Button sixthButton,
      @NonNull Button seventhButton, @NonNull Button eighthButton, @NonNull TextView titleText,
      @NonNull EditText nameInput) {
    this.rootView = rootView;
    this.genderGirl = firstButton;
    this.genderBoy = secondButton;
    this.bookShi = thirdButton;
    this.bookChu = fourthButton;
    this.bookXian = fifthButton;
    this.bookJu = sixthButton;
    this.btYearBt = seventhButton;
    this.setName = eighthButton;
    this.titleText = titleText;
    this.xinEdText = nameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetnameActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetnameActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.setname_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetnameActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ViewIds.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ViewIds.fifth_button;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = ViewIds.sixth_button;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = ViewIds.seventh_button;
      Button seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = ViewIds.eighth_button;
      Button eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      return new SetnameActivityLayoutBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, fifthButton, sixthButton, seventhButton, eighthButton,
          titleText, nameInput);
    }
    // Resources.getResourceName turns the int id into a package:type/entry name, so if the third
    // button is missing the message ends with id/third_button. An id unknown to the resources
    // makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

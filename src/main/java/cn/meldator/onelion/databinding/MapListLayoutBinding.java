/*
 * Binds the map list layout. inflate hands the inflated root to bind, which looks up the nine
 * children in a fixed order and throws a NullPointerException naming the first missing id. The
 * constructor stores some buttons under other names: first_button becomes mapHistory,
 * second_button becomes mapEm, third_button becomes jumpToVideo and seventh_button becomes
 * mapTitleBack. The fourth to sixth buttons keep their own names.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * Typed references to map_list_layout: a list, a button container and seven buttons. All fields
 * are non-null once constructed. The views that screens also call by other names have getters
 * under those names.
 */
public final class MapListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button mapHistory;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button mapEm;

  @NonNull
  public final Button jumpToVideo;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button mapTitleBack;

  /**
   * Arguments follow the lookup order in bind, with buttonContainer placed between the first and
   * second buttons. Swapping two Button arguments would still compile but store the wrong views in
   * the fields.
   */
  private MapListLayoutBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull Button firstButton, @NonNull LinearLayout buttonContainer,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull Button sixthButton, @NonNull Button seventhButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.mapHistory = firstButton;
    this.buttonContainer = buttonContainer;
    this.mapEm = secondButton;
    this.jumpToVideo = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.mapTitleBack = seventhButton;
  }

  /**
   * getMapList returns the same ListView as the listView field, and getMapButtonView returns the
   * same LinearLayout as buttonContainer.
   */
  @NonNull
  public ListView getMapList() {
    return listView;
  }

  @NonNull
  public LinearLayout getMapButtonView() {
    return buttonContainer;
  }

  /**
   * getMapTitle returns sixthButton, the view with id sixth_button, not mapTitleBack.
   */
  @NonNull
  public Button getMapTitle() {
    return sixthButton;
  }

  /**
   * getMapHoman returns fourthButton, and getMapTip below returns fifthButton.
   */
  @NonNull
  public Button getMapHoman() {
    return fourthButton;
  }

  @NonNull
  public Button getMapTip() {
    return fifthButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root for bind; any attaching is done
    // below with addView.
    View root = inflater.inflate(LayoutIds.map_list_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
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

      // Argument order must match the constructor: listView, firstButton, buttonContainer, then
      // the second to seventh buttons. The root is cast to LinearLayout only at this point.
      return new MapListLayoutBinding((LinearLayout) rootView, listView, firstButton, buttonContainer,
          secondButton, thirdButton, fourthButton, fifthButton, sixthButton, seventhButton);
    }
    // For example, if list_view and first_button exist but button_container is absent, id holds
    // button_container and the exception names it; the six lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

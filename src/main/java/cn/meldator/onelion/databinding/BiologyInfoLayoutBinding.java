package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds every view of the biology info layout. Each field is required and set once in bind.
 */
public final class BiologyInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final TextView ninthTextView;

  /** The note, under the name MapWebFragment gives it. */
  @NonNull
  public final TextView BiologyNote;

  /**
   * Arguments are positional, and eight of them are TextViews. Swapping two still compiles but
   * binds the wrong text, so keep the order used by bind.
   */
  private BiologyInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull GridView gridView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull ScrollView scrollView,
      @NonNull TextView eighthTextView, @NonNull TextView ninthTextView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.scrollView = scrollView;
    this.eighthTextView = eighthTextView;
    this.ninthTextView = ninthTextView;
    this.BiologyNote = ninthTextView;
  }

  // MapWebFragment calls these views by the names below.
  @NonNull public TextView getScientificName() { return firstTextView; }
  @NonNull public TextView getKingdomName() { return secondTextView; }
  @NonNull public TextView getPhylumName() { return thirdTextView; }
  @NonNull public TextView getClassName() { return fourthTextView; }
  @NonNull public TextView getOrderName() { return fifthTextView; }
  @NonNull public TextView getFamilyName() { return sixthTextView; }
  @NonNull public TextView getGenusName() { return seventhTextView; }
  @NonNull public TextView getSpeciesName() { return eighthTextView; }
  @NonNull public GridView getMediaGrid() { return gridView; }
  @NonNull public ScrollView getContentScroll() { return scrollView; }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiologyInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiologyInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is added by hand afterwards. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.biologyInfoLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiologyInfoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // Lookups run in this order and stop at the first failure, so when several views are missing
    // only the earliest one is reported. Each lookup searches below rootView at any depth,
    // including views nested in the ScrollView.
    missingId: {
      id = ViewIds.biologyInfoGrid;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoFirstText;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoSecondText;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoThirdText;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoFourthText;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoFifthText;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoSixthText;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoSeventhText;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoScroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoEighthText;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = ViewIds.biologyInfoNinthText;
      TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BiologyInfoLayoutBinding((LinearLayout) rootView, gridView, firstTextView,
          secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView,
          seventhTextView, scrollView, eighthTextView, ninthTextView);
    }
    // If the id does not belong to these resources, Resources.NotFoundException replaces the
    // missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of map_web_layout. inflate builds the hierarchy and hands its
 * root to bind. bind looks up every required child by id from ViewIds and then calls the private
 * constructor. The constructor stores each view in a public final field. Several getters return
 * some of those same field objects under other names, so a view reached through a getter is the
 * same object as its field. Nothing here caches or looks up views again after bind returns.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the root RelativeLayout and the 34 child views of map_web_layout that the map screens use.
 * Every field is non-null once built, because bind throws instead of constructing when any one
 * view is missing. The biology, earth and history screens also read some views under other
 * names; those have getters.
 */
public final class MapWebLayoutBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to RelativeLayout. It is exposed only through getRoot, not
   * as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bicyclingPlanBt;

  @NonNull
  public final Button drivingPlanBt;

  @NonNull
  public final Button exitPlanBt;

  /**
   * Declared as Button, so the view found under ViewIds.filterView must be a Button or a subclass.
   * Otherwise bind fails with a ClassCastException at the assignment, not with the missing-view
   * message. getImageView returns this same object.
   */
  @NonNull
  public final Button filterView;

  @NonNull
  public final Button homeMapBt;

  /**
   * getImageButton2 returns this same object.
   */
  @NonNull
  public final Button imgMapBt;

  @NonNull
  public final Button loadgMapBt;

  @NonNull
  public final TextView mapInfoTx;

  @NonNull
  public final TextView mapTitleTx;

  /**
   * getLinearLayout2 returns this same object.
   */
  @NonNull
  public final LinearLayout mapToolView;

  @NonNull
  public final Button measureAreaBt;

  @NonNull
  public final Button measureLineBt;

  @NonNull
  public final FrameLayout measureView;

  /**
   * Named exactly like its ViewIds constant, meauseMapBt, and separate from the measure-prefixed
   * views above. Searches for the id must use this spelling.
   */
  @NonNull
  public final Button meauseMapBt;

  @NonNull
  public final Button moreMapBt;

  @NonNull
  public final ListView moreMapList;

  /**
   * Holds the layout that is looked up separately from moreMapList, which is also required. Either
   * one being absent makes bind throw.
   */
  @NonNull
  public final FrameLayout moreMapView;

  @NonNull
  public final Button planChangeBt;

  @NonNull
  public final TextView planningEndTx;

  @NonNull
  public final Button planningMapBt;

  @NonNull
  public final TextView planningStartTx;

  @NonNull
  public final LinearLayout planningView;

  @NonNull
  public final Button searchMapBt;

  @NonNull
  public final Button searchTextBt;

  @NonNull
  public final Button startPlanBt;

  /**
   * Typed as Button, so the view under ViewIds.topGpsImage must be a Button or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final Button topGpsImage;

  @NonNull
  public final Button trMapBt;

  @NonNull
  public final Button walkingPlanBt;

  /**
   * getFrameLayout returns this same object.
   */
  @NonNull
  public final FrameLayout webLayout;

  /**
   * Typed as the library class ShapeEditText, so the layout must declare that class or a subclass
   * under ViewIds.yearEdit. getShapeEditText returns this object.
   */
  @NonNull
  public final ShapeEditText yearEdit;

  @NonNull
  public final LinearLayout yearSearchView;

  @NonNull
  public final SeekBar yearSeekBar;

  /**
   * Each of the year-prefixed fields is required. A layout without any one of them cannot be bound
   * at all, even by screens that never touch it.
   */
  @NonNull
  public final TextView yearTx;

  @NonNull
  public final LinearLayout yearView;

  /**
   * Private, so bind is the only way in. Arguments are matched by position, and many share a type,
   * so this list must follow the field order exactly.
   */
  private MapWebLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bicyclingPlanBt,
      @NonNull Button drivingPlanBt,
      @NonNull Button exitPlanBt,
      @NonNull Button filterView,
      @NonNull Button homeMapBt,
      @NonNull Button imgMapBt,
      @NonNull Button loadgMapBt,
      @NonNull TextView mapInfoTx,
      @NonNull TextView mapTitleTx,
      @NonNull LinearLayout mapToolView,
      @NonNull Button measureAreaBt,
      @NonNull Button measureLineBt,
      @NonNull FrameLayout measureView,
      @NonNull Button meauseMapBt,
      @NonNull Button moreMapBt,
      @NonNull ListView moreMapList,
      @NonNull FrameLayout moreMapView,
      @NonNull Button planChangeBt,
      @NonNull TextView planningEndTx,
      @NonNull Button planningMapBt,
      @NonNull TextView planningStartTx,
      @NonNull LinearLayout planningView,
      @NonNull Button searchMapBt,
      @NonNull Button searchTextBt,
      @NonNull Button startPlanBt,
      @NonNull Button topGpsImage,
      @NonNull Button trMapBt,
      @NonNull Button walkingPlanBt,
      @NonNull FrameLayout webLayout,
      @NonNull ShapeEditText yearEdit,
      @NonNull LinearLayout yearSearchView,
      @NonNull SeekBar yearSeekBar,
      @NonNull TextView yearTx,
      @NonNull LinearLayout yearView) {
    // Stores the arguments with no null checks of its own. Non-null values are guaranteed only
    // because bind checks every lookup before calling here.
    this.rootView = rootView;
    this.bicyclingPlanBt = bicyclingPlanBt;
    this.drivingPlanBt = drivingPlanBt;
    this.exitPlanBt = exitPlanBt;
    this.filterView = filterView;
    this.homeMapBt = homeMapBt;
    this.imgMapBt = imgMapBt;
    this.loadgMapBt = loadgMapBt;
    this.mapInfoTx = mapInfoTx;
    this.mapTitleTx = mapTitleTx;
    this.mapToolView = mapToolView;
    this.measureAreaBt = measureAreaBt;
    this.measureLineBt = measureLineBt;
    this.measureView = measureView;
    this.meauseMapBt = meauseMapBt;
    this.moreMapBt = moreMapBt;
    this.moreMapList = moreMapList;
    this.moreMapView = moreMapView;
    this.planChangeBt = planChangeBt;
    this.planningEndTx = planningEndTx;
    this.planningMapBt = planningMapBt;
    this.planningStartTx = planningStartTx;
    this.planningView = planningView;
    this.searchMapBt = searchMapBt;
    this.searchTextBt = searchTextBt;
    this.startPlanBt = startPlanBt;
    this.topGpsImage = topGpsImage;
    this.trMapBt = trMapBt;
    this.walkingPlanBt = walkingPlanBt;
    this.webLayout = webLayout;
    this.yearEdit = yearEdit;
    this.yearSearchView = yearSearchView;
    this.yearSeekBar = yearSeekBar;
    this.yearTx = yearTx;
    this.yearView = yearView;
  }

  /**
   * Returns the planningMapBt field itself, with no lookup or copy, so changes made through either
   * name affect one Button.
   */
  @NonNull
  public Button getButton8() {
    return planningMapBt;
  }

  /**
   * Returns yearView, the same LinearLayout object as the field, despite the getter's name.
   */
  @NonNull
  public LinearLayout getConstraintLayout() {
    return yearView;
  }

  /**
   * Returns the webLayout field object.
   */
  @NonNull
  public FrameLayout getFrameLayout() {
    return webLayout;
  }

  /**
   * Returns the imgMapBt field object, so listeners set through either reference replace each
   * other.
   */
  @NonNull
  public Button getImageButton2() {
    return imgMapBt;
  }

  /**
   * Returns the trMapBt field object.
   */
  @NonNull
  public Button getImageButton4() {
    return trMapBt;
  }

  /**
   * Returns filterView, which is typed Button.
   */
  @NonNull
  public Button getImageView() {
    return filterView;
  }

  /**
   * Returns the planningView field object. getLinearLayout2 returns a different view, mapToolView.
   */
  @NonNull
  public LinearLayout getLinearLayout() {
    return planningView;
  }

  @NonNull
  public LinearLayout getLinearLayout2() {
    return mapToolView;
  }

  /**
   * Returns the moreMapList field object, the only ListView in this binding.
   */
  @NonNull
  public ListView getListView() {
    return moreMapList;
  }

  /**
   * Returns yearSearchView, a LinearLayout, despite the getter's name.
   */
  @NonNull
  public LinearLayout getRelativeLayout() {
    return yearSearchView;
  }

  @NonNull
  public ShapeEditText getShapeEditText() {
    return yearEdit;
  }

  /**
   * Returns mapInfoTx. getTextView2 returns mapTitleTx, a different TextView.
   */
  @NonNull
  public TextView getTextView() {
    return mapInfoTx;
  }

  @NonNull
  public TextView getTextView2() {
    return mapTitleTx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view given to bind. After inflate, that is the newly inflated root, not
    // parent.
    return rootView;
  }

  @NonNull
  public static MapWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for it, while attachToRoot false makes
    // inflate return the new root rather than parent.
    View root = inflater.inflate(LayoutIds.map_web_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the new root whether or not it was attached. A missing child therefore
    // throws after the root may already sit in parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one that is absent.
   */
  @NonNull
  public static MapWebLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When control leaves the labeled block early, it
    // still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so only a run where all 34
    // lookups succeed reaches the constructor. For example, if exitPlanBt is absent, the first two
    // lookups succeed, id becomes ViewIds.exitPlanBt, and the break jumps to the throw. The
    // remaining 31 ids are never looked up.
    missingId: {
      id = ViewIds.bicyclingPlanBt;
      // findChildViewById returns null when no matching child exists, which triggers the break.
      // Assigning its generic result to a Button makes a view of another type throw a
      // ClassCastException here instead.
      Button bicyclingPlanBt = ViewBindings.findChildViewById(rootView, id);
      if (bicyclingPlanBt == null) {
        break missingId;
      }

      id = ViewIds.drivingPlanBt;
      Button drivingPlanBt = ViewBindings.findChildViewById(rootView, id);
      if (drivingPlanBt == null) {
        break missingId;
      }

      id = ViewIds.exitPlanBt;
      Button exitPlanBt = ViewBindings.findChildViewById(rootView, id);
      if (exitPlanBt == null) {
        break missingId;
      }

      id = ViewIds.filterView;
      Button filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = ViewIds.homeMapBt;
      Button homeMapBt = ViewBindings.findChildViewById(rootView, id);
      if (homeMapBt == null) {
        break missingId;
      }

      id = ViewIds.imgMapBt;
      Button imgMapBt = ViewBindings.findChildViewById(rootView, id);
      if (imgMapBt == null) {
        break missingId;
      }

      id = ViewIds.loadgMapBt;
      Button loadgMapBt = ViewBindings.findChildViewById(rootView, id);
      if (loadgMapBt == null) {
        break missingId;
      }

      id = ViewIds.mapInfoTx;
      TextView mapInfoTx = ViewBindings.findChildViewById(rootView, id);
      if (mapInfoTx == null) {
        break missingId;
      }

      id = ViewIds.mapTitleTx;
      TextView mapTitleTx = ViewBindings.findChildViewById(rootView, id);
      if (mapTitleTx == null) {
        break missingId;
      }

      id = ViewIds.mapToolView;
      LinearLayout mapToolView = ViewBindings.findChildViewById(rootView, id);
      if (mapToolView == null) {
        break missingId;
      }

      id = ViewIds.measureAreaBt;
      Button measureAreaBt = ViewBindings.findChildViewById(rootView, id);
      if (measureAreaBt == null) {
        break missingId;
      }

      id = ViewIds.measureLineBt;
      Button measureLineBt = ViewBindings.findChildViewById(rootView, id);
      if (measureLineBt == null) {
        break missingId;
      }

      id = ViewIds.measureView;
      FrameLayout measureView = ViewBindings.findChildViewById(rootView, id);
      if (measureView == null) {
        break missingId;
      }

      id = ViewIds.meauseMapBt;
      Button meauseMapBt = ViewBindings.findChildViewById(rootView, id);
      if (meauseMapBt == null) {
        break missingId;
      }

      id = ViewIds.moreMapBt;
      Button moreMapBt = ViewBindings.findChildViewById(rootView, id);
      if (moreMapBt == null) {
        break missingId;
      }

      id = ViewIds.moreMapList;
      ListView moreMapList = ViewBindings.findChildViewById(rootView, id);
      if (moreMapList == null) {
        break missingId;
      }

      id = ViewIds.moreMapView;
      FrameLayout moreMapView = ViewBindings.findChildViewById(rootView, id);
      if (moreMapView == null) {
        break missingId;
      }

      id = ViewIds.planChangeBt;
      Button planChangeBt = ViewBindings.findChildViewById(rootView, id);
      if (planChangeBt == null) {
        break missingId;
      }

      id = ViewIds.planningEndTx;
      TextView planningEndTx = ViewBindings.findChildViewById(rootView, id);
      if (planningEndTx == null) {
        break missingId;
      }

      id = ViewIds.planningMapBt;
      Button planningMapBt = ViewBindings.findChildViewById(rootView, id);
      if (planningMapBt == null) {
        break missingId;
      }

      id = ViewIds.planningStartTx;
      TextView planningStartTx = ViewBindings.findChildViewById(rootView, id);
      if (planningStartTx == null) {
        break missingId;
      }

      id = ViewIds.planningView;
      LinearLayout planningView = ViewBindings.findChildViewById(rootView, id);
      if (planningView == null) {
        break missingId;
      }

      id = ViewIds.searchMapBt;
      Button searchMapBt = ViewBindings.findChildViewById(rootView, id);
      if (searchMapBt == null) {
        break missingId;
      }

      id = ViewIds.searchTextBt;
      Button searchTextBt = ViewBindings.findChildViewById(rootView, id);
      if (searchTextBt == null) {
        break missingId;
      }

      id = ViewIds.startPlanBt;
      Button startPlanBt = ViewBindings.findChildViewById(rootView, id);
      if (startPlanBt == null) {
        break missingId;
      }

      id = ViewIds.topGpsImage;
      Button topGpsImage = ViewBindings.findChildViewById(rootView, id);
      if (topGpsImage == null) {
        break missingId;
      }

      id = ViewIds.trMapBt;
      Button trMapBt = ViewBindings.findChildViewById(rootView, id);
      if (trMapBt == null) {
        break missingId;
      }

      id = ViewIds.walkingPlanBt;
      Button walkingPlanBt = ViewBindings.findChildViewById(rootView, id);
      if (walkingPlanBt == null) {
        break missingId;
      }

      id = ViewIds.webLayout;
      FrameLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = ViewIds.yearEdit;
      ShapeEditText yearEdit = ViewBindings.findChildViewById(rootView, id);
      if (yearEdit == null) {
        break missingId;
      }

      id = ViewIds.yearSearchView;
      LinearLayout yearSearchView = ViewBindings.findChildViewById(rootView, id);
      if (yearSearchView == null) {
        break missingId;
      }

      id = ViewIds.yearSeekBar;
      SeekBar yearSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (yearSeekBar == null) {
        break missingId;
      }

      id = ViewIds.yearTx;
      TextView yearTx = ViewBindings.findChildViewById(rootView, id);
      if (yearTx == null) {
        break missingId;
      }

      id = ViewIds.yearView;
      LinearLayout yearView = ViewBindings.findChildViewById(rootView, id);
      if (yearView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every lookup has passed, so a root of another
      // type fails here with a ClassCastException. Arguments are positional and many share a type,
      // so this order must match the constructor's parameter list.
      return new MapWebLayoutBinding((RelativeLayout) rootView, bicyclingPlanBt,
          drivingPlanBt, exitPlanBt, filterView, homeMapBt, imgMapBt, loadgMapBt, mapInfoTx,
          mapTitleTx, mapToolView, measureAreaBt, measureLineBt, measureView, meauseMapBt,
          moreMapBt, moreMapList, moreMapView, planChangeBt, planningEndTx, planningMapBt,
          planningStartTx, planningView, searchMapBt, searchTextBt, startPlanBt,
          topGpsImage, trMapBt, walkingPlanBt, webLayout, yearEdit, yearSearchView,
          yearSeekBar, yearTx, yearView);
    }
    // Turns the numeric id into its full resource name so the message is readable. getResourceName
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

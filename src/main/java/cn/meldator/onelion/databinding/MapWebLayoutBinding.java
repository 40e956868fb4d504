package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the root RelativeLayout and 38 child views of map_web_layout. Every field is non-null once
 * built, because bind throws instead of constructing when any one view is missing.
 */
public final class MapWebLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final Button releaseEventButton;

  @NonNull
  public final Button shareOrfButton;

  @NonNull
  public final ImageView topGpsImage;

  @NonNull
  public final LinearLayout topLeftLocationDescription;

  @NonNull
  public final LinearLayout topLeftLocationLayout;

  @NonNull
  public final TextView topLeftLocationText;

  @NonNull
  public final ImageButton topRight2Button;

  @NonNull
  public final ImageButton topRight3Button;

  @NonNull
  public final ImageButton topRightButton;

  @NonNull
  public final TextView topTipOk;

  @NonNull
  public final Button uniteButton;

  @NonNull
  public final Button uniteButtons3;

  @NonNull
  public final RelativeLayout webLayoutHead;

  @NonNull
  public final Button webRightBtn;

  @NonNull
  public final ListView webSideBtnListView;

  @NonNull
  public final Button webSideBtnPlaceholder;

  @NonNull
  public final LinearLayout webSideBtnTextSwitchLayout;

  @NonNull
  public final RelativeLayout webSideButton;

  @NonNull
  public final ImageView webSideButtonImageIcon;

  @NonNull
  public final LinearLayout webSideButtonImageShareBar;

  @NonNull
  public final ShapeTextView webSideButtonImageShareBad;

  @NonNull
  public final Button webSideButtonImageShareBookmark;

  @NonNull
  public final ShapeTextView webSideButtonImageShareGood;

  @NonNull
  public final FrameLayout webSideLegendBar;

  @NonNull
  public final Button webSideLegendBarBtnClose;

  @NonNull
  public final ImageView webSideLegendBarEffectsIcon;

  @NonNull
  public final Button webSideLegendBarMidBtn;

  @NonNull
  public final TextView webSideLegendBarStatusText;

  @NonNull
  public final TextView webSideLegendBarTitleText;

  @NonNull
  public final ImageButton webSideLegendBarToTopBtn;

  @NonNull
  public final Button webSideLegendButton;

  @NonNull
  public final ConstraintLayout webSideLegendLayout;

  @NonNull
  public final SeekBar webSideLegendRegionSeek;

  @NonNull
  public final TextView webSideLegendTitle;

  @NonNull
  public final ShapeEditText webTextView;

  /**
   * Private, so bind is the only way in. Arguments are matched by position, and many share a type
   * (nine Buttons, five LinearLayouts). Two swapped arguments of the same type still compile and
   * bind the wrong views, so this list must follow the field order exactly.
   */
  private MapWebLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull Button releaseEventButton, @NonNull Button shareOrfButton,
      @NonNull ImageView topGpsImage, @NonNull LinearLayout topLeftLocationDescription,
      @NonNull LinearLayout topLeftLocationLayout, @NonNull TextView topLeftLocationText,
      @NonNull ImageButton topRight2Button, @NonNull ImageButton topRight3Button,
      @NonNull ImageButton topRightButton, @NonNull TextView topTipOk, @NonNull Button uniteButton,
      @NonNull Button uniteButtons3, @NonNull RelativeLayout webLayoutHead,
      @NonNull Button webRightBtn, @NonNull ListView webSideBtnListView,
      @NonNull Button webSideBtnPlaceholder, @NonNull LinearLayout webSideBtnTextSwitchLayout,
      @NonNull RelativeLayout webSideButton, @NonNull ImageView webSideButtonImageIcon,
      @NonNull LinearLayout webSideButtonImageShareBar,
      @NonNull ShapeTextView webSideButtonImageShareBad,
      @NonNull Button webSideButtonImageShareBookmark,
      @NonNull ShapeTextView webSideButtonImageShareGood,
      @NonNull FrameLayout webSideLegendBar, @NonNull Button webSideLegendBarBtnClose,
      @NonNull ImageView webSideLegendBarEffectsIcon, @NonNull Button webSideLegendBarMidBtn,
      @NonNull TextView webSideLegendBarStatusText, @NonNull TextView webSideLegendBarTitleText,
      @NonNull ImageButton webSideLegendBarToTopBtn, @NonNull Button webSideLegendButton,
      @NonNull ConstraintLayout webSideLegendLayout, @NonNull SeekBar webSideLegendRegionSeek,
      @NonNull TextView webSideLegendTitle, @NonNull ShapeEditText webTextView) {
    this.rootView = rootView;
    this.button = button;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.releaseEventButton = releaseEventButton;
    this.shareOrfButton = shareOrfButton;
    this.topGpsImage = topGpsImage;
    this.topLeftLocationDescription = topLeftLocationDescription;
    this.topLeftLocationLayout = topLeftLocationLayout;
    this.topLeftLocationText = topLeftLocationText;
    this.topRight2Button = topRight2Button;
    this.topRight3Button = topRight3Button;
    this.topRightButton = topRightButton;
    this.topTipOk = topTipOk;
    this.uniteButton = uniteButton;
    this.uniteButtons3 = uniteButtons3;
    this.webLayoutHead = webLayoutHead;
    this.webRightBtn = webRightBtn;
    this.webSideBtnListView = webSideBtnListView;
    this.webSideBtnPlaceholder = webSideBtnPlaceholder;
    this.webSideBtnTextSwitchLayout = webSideBtnTextSwitchLayout;
    this.webSideButton = webSideButton;
    this.webSideButtonImageIcon = webSideButtonImageIcon;
    this.webSideButtonImageShareBar = webSideButtonImageShareBar;
    this.webSideButtonImageShareBad = webSideButtonImageShareBad;
    this.webSideButtonImageShareBookmark = webSideButtonImageShareBookmark;
    this.webSideButtonImageShareGood = webSideButtonImageShareGood;
    this.webSideLegendBar = webSideLegendBar;
    this.webSideLegendBarBtnClose = webSideLegendBarBtnClose;
    this.webSideLegendBarEffectsIcon = webSideLegendBarEffectsIcon;
    this.webSideLegendBarMidBtn = webSideLegendBarMidBtn;
    this.webSideLegendBarStatusText = webSideLegendBarStatusText;
    this.webSideLegendBarTitleText = webSideLegendBarTitleText;
    this.webSideLegendBarToTopBtn = webSideLegendBarToTopBtn;
    this.webSideLegendButton = webSideLegendButton;
    this.webSideLegendLayout = webSideLegendLayout;
    this.webSideLegendRegionSeek = webSideLegendRegionSeek;
    this.webSideLegendTitle = webSideLegendTitle;
    this.webTextView = webTextView;
  }

  // The map screens call these views by the names below.
  @NonNull public RelativeLayout getWebLayout() { return webLayoutHead; }
  @NonNull public TextView getMapTitleTx() { return webSideLegendBarTitleText; }
  @NonNull public TextView getMapInfoTx() { return webSideLegendBarStatusText; }
  @NonNull public LinearLayout getYearSearchView() { return webSideBtnTextSwitchLayout; }
  @NonNull public ShapeEditText getYearEdit() { return webTextView; }
  @NonNull public Button getSearchTextBt() { return webSideBtnPlaceholder; }
  @NonNull public LinearLayout getMapToolView() { return linearLayout2; }
  @NonNull public Button getMoreMapBt() { return webRightBtn; }
  @NonNull public Button getMeauseMapBt() { return webSideLegendButton; }
  @NonNull public Button getPlanningMapBt() { return webSideLegendBarMidBtn; }
  @NonNull public Button getHomeMapBt() { return button; }
  @NonNull public ImageButton getSearchMapBt() { return topRightButton; }
  @NonNull public ImageButton getTrMapBt() { return topRight2Button; }
  @NonNull public ImageButton getImgMapBt() { return topRight3Button; }
  @NonNull public ImageView getLoadgMapBt() { return topGpsImage; }
  @NonNull public ImageView getFilterView() { return webSideButtonImageIcon; }
  @NonNull public ConstraintLayout getYearView() { return webSideLegendLayout; }
  @NonNull public SeekBar getYearSeekBar() { return webSideLegendRegionSeek; }
  @NonNull public TextView getYearTx() { return webSideLegendTitle; }
  @NonNull public LinearLayout getPlanningView() { return linearLayout; }
  @NonNull public TextView getPlanningStartTx() { return topLeftLocationText; }
  @NonNull public TextView getPlanningEndTx() { return topTipOk; }
  @NonNull public Button getPlanChangeBt() { return shareOrfButton; }
  @NonNull public Button getDrivingPlanBt() { return webSideButtonImageShareBookmark; }
  @NonNull public ShapeTextView getBicyclingPlanBt() { return webSideButtonImageShareBad; }
  @NonNull public ShapeTextView getWalkingPlanBt() { return webSideButtonImageShareGood; }
  @NonNull public Button getStartPlanBt() { return releaseEventButton; }
  @NonNull public Button getExitPlanBt() { return webSideLegendBarBtnClose; }
  @NonNull public FrameLayout getMeasureView() { return webSideLegendBar; }
  @NonNull public Button getMeasureLineBt() { return uniteButton; }
  @NonNull public Button getMeasureAreaBt() { return uniteButtons3; }
  @NonNull public RelativeLayout getMoreMapView() { return webSideButton; }
  @NonNull public ListView getMoreMapList() { return webSideBtnListView; }

  /**
   * Returns the same view that was passed to bind, already cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no parent-less overload, so callers without a parent pass null and false.
   */
  @NonNull
  public static MapWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from
    // parent but leaves adding the view to the step below.
    View root = inflater.inflate(LayoutIds.map_web_layout, parent, false);
    // With a null parent and attachToParent true, addView throws a NullPointerException. The view
    // is attached before bind runs, so if bind then throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one that is absent.
   * Reordering these steps changes which id the error names when several are missing.
   */
  @NonNull
  public static MapWebLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // not found.
    int id;
    // The only way out of this block other than the return is a break, which skips the return and
    // goes straight to the error below.
    missingId: {
      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ViewIds.release_event_button;
      Button releaseEventButton = ViewBindings.findChildViewById(rootView, id);
      if (releaseEventButton == null) {
        break missingId;
      }

      id = ViewIds.share_orf_button;
      Button shareOrfButton = ViewBindings.findChildViewById(rootView, id);
      if (shareOrfButton == null) {
        break missingId;
      }

      id = ViewIds.top_gps_image;
      ImageView topGpsImage = ViewBindings.findChildViewById(rootView, id);
      if (topGpsImage == null) {
        break missingId;
      }

      id = ViewIds.top_left_location_description;
      LinearLayout topLeftLocationDescription = ViewBindings.findChildViewById(rootView, id);
      if (topLeftLocationDescription == null) {
        break missingId;
      }

      id = ViewIds.top_left_location_layout;
      LinearLayout topLeftLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLeftLocationLayout == null) {
        break missingId;
      }

      id = ViewIds.top_left_location_text;
      TextView topLeftLocationText = ViewBindings.findChildViewById(rootView, id);
      if (topLeftLocationText == null) {
        break missingId;
      }

      id = ViewIds.top_right2_button;
      ImageButton topRight2Button = ViewBindings.findChildViewById(rootView, id);
      if (topRight2Button == null) {
        break missingId;
      }

      id = ViewIds.top_right3_button;
      ImageButton topRight3Button = ViewBindings.findChildViewById(rootView, id);
      if (topRight3Button == null) {
        break missingId;
      }

      id = ViewIds.top_right_button;
      ImageButton topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = ViewIds.top_tip_ok;
      TextView topTipOk = ViewBindings.findChildViewById(rootView, id);
      if (topTipOk == null) {
        break missingId;
      }

      id = ViewIds.unite_button;
      Button uniteButton = ViewBindings.findChildViewById(rootView, id);
      if (uniteButton == null) {
        break missingId;
      }

      id = ViewIds.unite_buttons3;
      Button uniteButtons3 = ViewBindings.findChildViewById(rootView, id);
      if (uniteButtons3 == null) {
        break missingId;
      }

      id = ViewIds.web_layout_head;
      RelativeLayout webLayoutHead = ViewBindings.findChildViewById(rootView, id);
      if (webLayoutHead == null) {
        break missingId;
      }

      id = ViewIds.web_right_btn;
      Button webRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (webRightBtn == null) {
        break missingId;
      }

      id = ViewIds.web_side_btn_listView;
      ListView webSideBtnListView = ViewBindings.findChildViewById(rootView, id);
      if (webSideBtnListView == null) {
        break missingId;
      }

      id = ViewIds.web_side_btn_placeholder;
      Button webSideBtnPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (webSideBtnPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.web_side_btn_text_switch_layout;
      LinearLayout webSideBtnTextSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (webSideBtnTextSwitchLayout == null) {
        break missingId;
      }

      id = ViewIds.web_side_button;
      RelativeLayout webSideButton = ViewBindings.findChildViewById(rootView, id);
      if (webSideButton == null) {
        break missingId;
      }

      id = ViewIds.web_side_button_image_icon;
      ImageView webSideButtonImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (webSideButtonImageIcon == null) {
        break missingId;
      }

      id = ViewIds.web_side_button_image_share_bar;
      LinearLayout webSideButtonImageShareBar = ViewBindings.findChildViewById(rootView, id);
      if (webSideButtonImageShareBar == null) {
        break missingId;
      }

      id = ViewIds.web_side_button_image_share_bad;
      ShapeTextView webSideButtonImageShareBad = ViewBindings.findChildViewById(rootView, id);
      if (webSideButtonImageShareBad == null) {
        break missingId;
      }

      id = ViewIds.web_side_button_image_share_bookmark;
      Button webSideButtonImageShareBookmark = ViewBindings.findChildViewById(rootView, id);
      if (webSideButtonImageShareBookmark == null) {
        break missingId;
      }

      id = ViewIds.web_side_button_image_share_good;
      ShapeTextView webSideButtonImageShareGood = ViewBindings.findChildViewById(rootView, id);
      if (webSideButtonImageShareGood == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_bar;
      FrameLayout webSideLegendBar = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendBar == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_bar_btn_close;
      Button webSideLegendBarBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendBarBtnClose == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_bar_effects_icon;
      ImageView webSideLegendBarEffectsIcon = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendBarEffectsIcon == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_bar_mid_btn;
      Button webSideLegendBarMidBtn = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendBarMidBtn == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_bar_status_text;
      TextView webSideLegendBarStatusText = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendBarStatusText == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_bar_title_text;
      TextView webSideLegendBarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendBarTitleText == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_bar_to_top_btn;
      ImageButton webSideLegendBarToTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendBarToTopBtn == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_button;
      Button webSideLegendButton = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendButton == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_layout;
      ConstraintLayout webSideLegendLayout = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendLayout == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_region_seek;
      SeekBar webSideLegendRegionSeek = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendRegionSeek == null) {
        break missingId;
      }

      id = ViewIds.web_side_legend_title;
      TextView webSideLegendTitle = ViewBindings.findChildViewById(rootView, id);
      if (webSideLegendTitle == null) {
        break missingId;
      }

      id = ViewIds.web_text_view;
      ShapeEditText webTextView = ViewBindings.findChildViewById(rootView, id);
      if (webTextView == null) {
        break missingId;
      }

      // The root is cast only after all 38 lookups succeed. A root that is not a RelativeLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new MapWebLayoutBinding((RelativeLayout) rootView, button, linearLayout, linearLayout2,
          releaseEventButton, shareOrfButton, topGpsImage, topLeftLocationDescription,
          topLeftLocationLayout, topLeftLocationText, topRight2Button, topRight3Button,
          topRightButton, topTipOk, uniteButton, uniteButtons3, webLayoutHead, webRightBtn,
          webSideBtnListView, webSideBtnPlaceholder, webSideBtnTextSwitchLayout, webSideButton,
          webSideButtonImageIcon, webSideButtonImageShareBar, webSideButtonImageShareBad,
          webSideButtonImageShareBookmark, webSideButtonImageShareGood, webSideLegendBar,
          webSideLegendBarBtnClose, webSideLegendBarEffectsIcon, webSideLegendBarMidBtn,
          webSideLegendBarStatusText, webSideLegendBarTitleText, webSideLegendBarToTopBtn,
          webSideLegendButton, webSideLegendLayout, webSideLegendRegionSeek, webSideLegendTitle,
          webTextView);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "<package>:id/web_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException even though nothing was dereferenced, so code that catches
    // NPE also catches this. Only the first missing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

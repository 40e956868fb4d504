package res;

import cn.meldator.onelion.R;

/**
 * View ids under the names the code reads them by.
 */
public final class ViewIds {
    public static final int M2 = R.id.M2;
    public static final int leftContainer = R.id.leftContainer;
    public static final int centerContainer = R.id.centerContainer;
    public static final int rightContainer = R.id.rightContainer;
    public static final int bottomLine = R.id.bottomLine;
    public static final int barContainer = R.id.barContainer;
    public static final int titleText = R.id.titleText;
    public static final int rightText = R.id.rightText;
    public static final int rightImage = R.id.rightImage;
    public static final int leftImage = R.id.leftImage;
    public static final int leftText = R.id.leftText;
    public static final int yearWheel = R.id.yearWheel;
    public static final int monthWheel = R.id.monthWheel;
    public static final int dayWheel = R.id.dayWheel;
    public static final int hourWheel = R.id.hourWheel;
    public static final int minuteWheel = R.id.minuteWheel;
    public static final int provinceWheel = R.id.provinceWheel;
    public static final int cityWheel = R.id.cityWheel;
    public static final int areaWheel = R.id.areaWheel;
    public static final int dateDialogCustomPicker = R.id.dateDialogCustomPicker;
    public static final int dateDialogPicker = R.id.dateDialogPicker;
    public static final int dateDialogText = R.id.dateDialogText;
    public static final int bottomDialogText = R.id.bottomDialogText;
    public static final int bottomDialogFrame = R.id.bottomDialogFrame;
    public static final int title_view = R.id.title_view;
    public static final int message_view = R.id.message_view;
    public static final int confirm_view = R.id.confirm_view;
    public static final int content_layout = R.id.content_layout;
    public static final int shape_layout = R.id.shape_layout;
    public static final int frame_container = R.id.frame_container;
    public static final int close_image = R.id.close_image;
    public static final int icon_image = R.id.icon_image;
    public static final int space_view = R.id.space_view;
    public static final int left_button_text = R.id.left_button_text;
    public static final int right_button_text = R.id.right_button_text;
    public static final int loading_image = R.id.loading_image;
    public static final int header_frame = R.id.header_frame;
    public static final int body_frame = R.id.body_frame;
    public static final int footer_frame = R.id.footer_frame;
    public static final int left_frame = R.id.left_frame;
    public static final int right_frame = R.id.right_frame;
    public static final int top_frame = R.id.top_frame;
    public static final int bottom_frame = R.id.bottom_frame;
    public static final int back_image = R.id.back_image;
    public static final int title_bar = R.id.title_bar;
    public static final int back_button = R.id.back_button;
    public static final int list_view = R.id.list_view;
    public static final int first_button = R.id.first_button;
    public static final int button_container = R.id.button_container;
    public static final int second_button = R.id.second_button;
    public static final int third_button = R.id.third_button;
    public static final int fourth_button = R.id.fourth_button;
    public static final int fifth_button = R.id.fifth_button;
    public static final int sixth_button = R.id.sixth_button;
    public static final int seventh_button = R.id.seventh_button;
    public static final int netErrorRetry = R.id.netErrorRetry;
    public static final int nameText = R.id.nameText;
    public static final int relationshipText = R.id.relationshipText;
    public static final int descriptionText = R.id.descriptionText;
    public static final int historyPesonRecycler = R.id.historyPesonRecycler;
    public static final int historyRelationshipsFrame = R.id.historyRelationshipsFrame;
    public static final int eighth_button = R.id.eighth_button;
    public static final int title_text = R.id.title_text;
    public static final int name_input = R.id.name_input;
    public static final int history_indicator = R.id.history_indicator;
    public static final int history_pager = R.id.history_pager;
    public static final int me_grid = R.id.me_grid;
    public static final int curiousRoot = R.id.curiousRoot;
    public static final int curiousTitle = R.id.curiousTitle;
    public static final int curiousNote = R.id.curiousNote;

    private ViewIds() {
    }
}

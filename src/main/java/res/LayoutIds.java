package res;

import cn.meldator.onelion.R;

/**
 * Layout resource ids under the names the code reads them by.
 */
public final class LayoutIds {
    public static final int msg_simple_load_more_layout = R.layout.msg_simple_load_more_layout;
    public static final int p = R.layout.p;
    public static final int titleBar = R.layout.view_title_bar;
    public static final int titleBarLeft = R.layout.title_bar_default_left_new;
    public static final int titleBarRight = R.layout.title_bar_default_right;
    public static final int titleBarCenter = R.layout.title_bar_default_center;
    public static final int timePicker = R.layout.view_time_picker;
    public static final int cityPickerView = R.layout.view_city_picker;
    public static final int dateDialogLayout = R.layout.date_dialog_layout;
    public static final int work_loading_layout = R.layout.work_loading_layout;
    public static final int layout_data_view = R.layout.layout_data_view;
    public static final int map_list_layout = R.layout.map_list_layout;
    public static final int netErrorLayout = R.layout.net_error_layout;
    public static final int book_list_item = R.layout.book_list_item;
    public static final int historyPersonItem = R.layout.book_list_item;
    public static final int historyPesonLayout = R.layout.history_peson_layout;
    public static final int historyRelationshipsLayout = R.layout.history_relationships_layout;
    public static final int setname_activity_layout = R.layout.setname_activity_layout;
    public static final int today_history_layout = R.layout.today_history_layout;
    public static final int me_fragment_layout = R.layout.me_fragment_layout;
    public static final int curiousItem = R.layout.curious_item_layout;

    private LayoutIds() {
    }
}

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
    public static final int welcome_activity_layout = R.layout.welcome_activity_layout;
    public static final int aboutActivityLayout = R.layout.about_activity_layout;
    public static final int mine_activity_layout = R.layout.mine_activity_layout;
    public static final int googleLoginActivityLayout = R.layout.google_login_activity_layout;
    public static final int vip_pay_layout = R.layout.vip_pay_layout;
    public static final int web_activity_layout = R.layout.web_activity_layout;
    public static final int wechat_login_activity_layout = R.layout.wechat_login_activity_layout;
    public static final int item_case = R.layout.item_case;

    private LayoutIds() {
    }
}

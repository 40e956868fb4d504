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
    public static final int item_msg = R.layout.item_msg;
    public static final int msg_item_text = R.layout.msg_item_text;
    public static final int msg_item_tips = R.layout.msg_item_tips;
    public static final int msg_item_audio = R.layout.msg_item_audio;
    public static final int msg_thumb_content = R.layout.msg_thumb_content;
    public static final int msg_activity_message_layout = R.layout.msg_activity_message_layout;
    public static final int msg_activity_pic_preview = R.layout.msg_activity_pic_preview;
    public static final int item_case = R.layout.item_case;
    public static final int Q = R.layout.select_pl_item_layout;

    private LayoutIds() {
    }
}

/*
 * Every field is a public static final int copied from R.layout, giving the other code names for
 * layouts. Many keep the resource name, some use a camel-case name for a differently named
 * resource, and some layouts sit under more than one name, so editing one of those layouts changes
 * every screen or row that reads any of its names. Single-letter fields carry the same letter in
 * R.
 */
package res;

import cn.meldator.onelion.R;

/**
 * Layout resource ids under the names the code reads them by.
 */
public final class LayoutIds {
    /**
     * DefaultLoadMoreView returns this as its load-more row.
     */
    public static final int msg_simple_load_more_layout = R.layout.msg_simple_load_more_layout;
    public static final int p = R.layout.p;
    /**
     * The title bar and its three default parts use camel-case names for differently named
     * resources.
     */
    public static final int titleBar = R.layout.view_title_bar;
    /**
     * Reads the left part variant whose resource name ends in _new.
     */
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
    public static final int map_web_layout = R.layout.map_web_layout;
    public static final int biologyInfoLayout = R.layout.biology_info_layout;
    /**
     * One row layout read under three names here: item_case, ancientBiologySearchItem and
     * item_modern_biology_search.
     */
    public static final int item_case = R.layout.item_case;
    public static final int select_pl_item_layout = R.layout.select_pl_item_layout;
    public static final int assistantFragmentLayout = R.layout.assistant_fragment_layout;
    public static final int main_fragment_layout = R.layout.main_fragment_layout;
    public static final int map_activity_layout = R.layout.map_activity_layout;
    public static final int msg_activity_pic_preview = R.layout.msg_activity_pic_preview;
    public static final int biologySearchLayout = R.layout.biology_search_layout;
    public static final int historySearchLayout = R.layout.history_search_layout;
    public static final int search_map_layout = R.layout.search_map_layout;
    public static final int main_activity_layout = R.layout.main_activity_layout;
    /**
     * Not a layout of its own: the same item_case row.
     */
    public static final int ancientBiologySearchItem = R.layout.item_case;
    /**
     * Also item_case, so all three search lists share one row.
     */
    public static final int item_modern_biology_search = R.layout.item_case;
    public static final int item_history_tag = R.layout.item_history_tag;
    /**
     * Same layout as item_history_tag.
     */
    public static final int biologyTagItem = R.layout.item_history_tag;
    public static final int historySearchResultItem = R.layout.history_search_result_item;
    public static final int relationshipItem = R.layout.relationship_item;
    public static final int item_search_type = R.layout.item_search_type;
    public static final int item_msg = R.layout.item_msg;
    public static final int msg_item_text = R.layout.msg_item_text;
    public static final int msg_item_tips = R.layout.msg_item_tips;
    public static final int msg_item_audio = R.layout.msg_item_audio;
    public static final int msg_thumb_content = R.layout.msg_thumb_content;
    public static final int msg_activity_message_layout = R.layout.msg_activity_message_layout;
    public static final int aboutActivityLayout = R.layout.about_activity_layout;
    public static final int mine_activity_layout = R.layout.mine_activity_layout;
    public static final int googleLoginActivityLayout = R.layout.google_login_activity_layout;
    public static final int vip_pay_layout = R.layout.vip_pay_layout;
    public static final int web_activity_layout = R.layout.web_activity_layout;
    public static final int wechat_login_activity_layout = R.layout.wechat_login_activity_layout;
    public static final int book_list_item = R.layout.book_list_item;
    /**
     * Same layout as book_list_item, so the person list and the book list share one row.
     */
    public static final int historyPersonItem = R.layout.book_list_item;
    public static final int historyPesonLayout = R.layout.history_peson_layout;
    public static final int historyRelationshipsLayout = R.layout.history_relationships_layout;
    public static final int setname_activity_layout = R.layout.setname_activity_layout;
    public static final int today_history_layout = R.layout.today_history_layout;
    public static final int me_fragment_layout = R.layout.me_fragment_layout;
    /**
     * Camel-case name for curious_item_layout.
     */
    public static final int curiousItem = R.layout.curious_item_layout;
    public static final int timeZonePick = R.layout.time_zone_pick;

    private LayoutIds() {
    }
}

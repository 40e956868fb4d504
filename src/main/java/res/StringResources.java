package res;

import cn.meldator.onelion.R;

/**
 * String resource ids under the names the code reads them by.
 */
public final class StringResources {
    public static final int backupTag = R.string.backupTag;
    public static final int limitTips = R.string.limitTips;
    public static final int userLabel = R.string.userLabel;
    public static final int privacyLabel = R.string.privacyLabel;
    public static final int stringImageBike = R.string.stringImageBike;
    public static final int stringViewBike = R.string.stringViewBike;
    public static final int stringHumanBike = R.string.stringHumanBike;
    public static final int stringKeywords = R.string.stringKeywords;
    public static final int stringInformation = R.string.stringInformation;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int yearUnit = R.string.yearUnit;
    public static final int monthUnit = R.string.monthUnit;
    public static final int dayUnit = R.string.dayUnit;
    public static final int hourUnit = R.string.hourUnit;
    public static final int minuteUnit = R.string.minuteUnit;
    public static final int dateDialogHint = R.string.dateDialogHint;
    public static final int dateDialogTitle = R.string.dateDialogTitle;
    public static final int loadingConfirmText = R.string.loadingConfirmText;
    public static final int mapSixthButtonText = R.string.mapSixthButtonText;
    public static final int mapHistoryText = R.string.mapHistoryText;
    public static final int mapEmText = R.string.mapEmText;
    public static final int permissionRecordAudio = R.string.permissionRecordAudio;
    public static final int permissionLocation = R.string.permissionLocation;
    public static final int permissionCamera = R.string.permissionCamera;
    public static final int permissionWriteStorage = R.string.permissionWriteStorage;
    public static final int permissionPhoneState = R.string.permissionPhoneState;
    public static final int permissionReadStorage = R.string.permissionReadStorage;
    public static final int permissionTipPrefix = R.string.permissionTipPrefix;
    public static final int permissionTipSuffix = R.string.permissionTipSuffix;
    public static final int loadingText = R.string.loadingText;
    public static final int vipConfirmText = R.string.vipConfirmText;
    public static final int agreementContent = R.string.agreementContent;
    public static final int agreementConfirm = R.string.agreementConfirm;
    public static final int agreementCancel = R.string.agreementCancel;
    public static final int search_empty_tip = R.string.search_empty_tip;
    public static final int paleo_map_button = R.string.paleo_map_button;
    public static final int living_map_button = R.string.living_map_button;
    public static final int living_map_title = R.string.living_map_title;
    public static final int living_map_subtitle = R.string.living_map_subtitle;
    public static final int red_list_extinct = R.string.red_list_extinct;
    public static final int red_list_extinct_in_wild = R.string.red_list_extinct_in_wild;
    public static final int red_list_critically_endangered = R.string.red_list_critically_endangered;
    public static final int red_list_endangered = R.string.red_list_endangered;
    public static final int paleo_map_title = R.string.paleo_map_title;
    public static final int paleo_map_subtitle = R.string.paleo_map_subtitle;
    public static final int old_earth = R.string.old_earth;
    public static final int cambrian = R.string.cambrian;
    public static final int dinosaurs = R.string.dinosaurs;
    public static final int ask_about_format = R.string.ask_about_format;
    public static final int biology_query_format = R.string.biology_query_format;
    public static final int vip_dialog_content = R.string.vip_dialog_content;
    public static final int vip_dialog_title = R.string.vip_dialog_title;
    public static final int biology_note_loading = R.string.biology_note_loading;
    public static final int filter_dialog_title = R.string.filter_dialog_title;
    public static final int filter_item_dialog_title_format = R.string.filter_item_dialog_title_format;
    public static final int vip_dialog_confirm = R.string.vip_dialog_confirm;
    // the daily-limit reply that ChatApi gives instead of an answer
    public static final int vip_required_reply = R.string.limitTips;
    public static final int vipDialogConfirm = R.string.vipDialogConfirm;
    public static final int entityDialogTitle = R.string.entityDialogTitle;
    public static final int travelQuestion = R.string.travelQuestion;
    public static final int vipDialogTitle = R.string.vipDialogTitle;
    public static final int vipDialogContent = R.string.vipDialogContent;
    public static final int oldEarthOption = R.string.oldEarthOption;
    public static final int orogensOption = R.string.orogensOption;
    public static final int plateOption = R.string.plateOption;
    public static final int travelDataOption = R.string.travelDataOption;
    public static final int staffOption = R.string.staffOption;
    public static final int geographyMapLabel = R.string.geographyMapLabel;
    public static final int measureButtonText = R.string.measureButtonText;
    public static final int planningButtonText = R.string.planningButtonText;
    public static final int planningMessage = R.string.planningMessage;
    public static final int coordinateFormat = R.string.coordinateFormat;
    public static final int searchEmptyMessage = R.string.searchEmptyMessage;
    public static final int count_unit = R.string.count_unit;
    public static final int chat_load_prompt = R.string.chat_load_prompt;

    private StringResources() {
    }
}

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
    public static final int vip_limit_reply = R.string.limitTips;
    public static final int vip_dialog_title = R.string.vip_dialog_title;
    public static final int vip_dialog_message = R.string.vip_dialog_message;
    public static final int map_list_title = R.string.mapSixthButtonText;
    public static final int map_history_text = R.string.history_relationships_query;
    public static final int relationships_question = R.string.relationship_between;
    public static final int map_em_text = R.string.mapEmText;
    public static final int person_chat_question = R.string.relationship_ai;
    public static final int history_chat_question = R.string.history_chat_question;
    public static final int map_homan_text = R.string.baike;
    public static final int description_with_main = R.string.description_with_main;
    public static final int relationship_chat_question = R.string.relationship_chat_question;
    public static final int vipLimitReply = R.string.limitTips;
    public static final int vipTipTitle = R.string.vip_dialog_title;
    public static final int vipTipContent = R.string.vip_dialog_message;
    public static final int relationshipsTitle = R.string.relationshipsTitle;
    public static final int personDialogTitle = R.string.ask_ai_about;
    public static final int historyQuestionFormat = R.string.relationship_between;
    public static final int chatAboutPerson = R.string.mapEmText;
    public static final int historyChatFormat = R.string.relationship_ai;
    public static final int encyclopediaLookup = R.string.baike;
    public static final int noHistoryResult = R.string.limitTips;
    public static final int vipDialogMessage = R.string.vip_dialog_message;
    public static final int vipDialogTitle = R.string.vip_dialog_title;
    public static final int vipDialogConfirm = R.string.vipConfirmText;
    public static final int descriptionWithMain = R.string.description_with_main;
    public static final int relationshipQuestion = R.string.relationship_chat_question;
    public static final int loadingMessage = R.string.loadingText;
    public static final int worldHistoryQuestion = R.string.worldHistoryQuestion;
    public static final int chinaHistoryQuestion = R.string.chinaHistoryQuestion;
    public static final int firstTabTitle = R.string.firstTabTitle;
    public static final int secondTabTitle = R.string.secondTabTitle;
    public static final int todayHistoryTitle = R.string.todayHistoryTitle;
    public static final int Constants = R.string.Constants;
    public static final int Constants_2 = R.string.Constants_2;
    public static final int Constants_3 = R.string.Constants_3;
    public static final int Constants_4 = R.string.Constants_4;
    public static final int Constants_5 = R.string.Constants_5;
    public static final int Constants_6 = R.string.Constants_6;
    public static final int Constants_7 = R.string.Constants_7;
    public static final int Constants_8 = R.string.Constants_8;

    private StringResources() {
    }
}

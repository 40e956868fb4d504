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
    public static final int mine_title = R.string.mine_title;
    public static final int btn_logout = R.string.btn_logout;
    public static final int btn_clear_msg = R.string.btn_clear_msg;
    public static final int sec_notify = R.string.sec_notify;
    public static final int proto_user = R.string.proto_user;
    public static final int proto_sec = R.string.proto_sec;
    public static final int about = R.string.about;
    public static final int tips_clear_msg = R.string.tips_clear_msg;
    public static final int tips_clear_confirm = R.string.tips_clear_confirm;
    public static final int dia_cancel = R.string.dia_cancel;
    public static final int contact_title = R.string.contact_title;
    public static final int dec_notesy = R.string.dec_notesy;
    public static final int btn_wallnote = R.string.btn_wallnote;
    public static final int contact_cancel = R.string.contact_cancel;
    public static final int aboutTitle = R.string.aboutTitle;
    public static final int versionPrefix = R.string.versionPrefix;
    public static final int googleLoginFailed = R.string.googleLoginFailed;
    public static final int googleLoginCancelled = R.string.googleLoginCancelled;
    public static final int googleLoginSuccess = R.string.googleLoginSuccess;
    public static final int vipPayTitle = R.string.vipPayTitle;
    public static final int count_unit = R.string.count_unit;
    public static final int chat_load_prompt = R.string.chat_load_prompt;

    private StringResources() {
    }
}

/*
 * Builds the user-agreement and privacy page addresses once, choosing a locale-specific page
 * variant, and exposes them through a singleton and static getters.
 */
package app.chat;

import app.ui.AppInfoUtils;

public final class UrlConstants {

    public static final UrlConstants INSTANCE;

    static {
        INSTANCE = new UrlConstants();
        // The locale is checked only while the class initializes: a Chinese locale selects the
        // unsuffixed page and any other locale adds "en", so a locale change at runtime does not
        // alter these values.
        userUrl = "https://app.provider.example/static/user" + (AppInfoUtils.isChineseLocale() ? "" : "en") + ".html";
        privacyUrl = "https://app.provider.example/static/privacycl" + (AppInfoUtils.isChineseLocale() ? "" : "en") + ".html";
        userLocalUrl = "file:///android_asset/html/useren.html";
        privacyLocalUrl = "file:///android_asset/html/privacyclen.html";
    }

    public static final String userUrl;
    public static final String privacyUrl;
    private static final String userLocalUrl;
    private static final String privacyLocalUrl;

    private UrlConstants(

    ) {
    }

    public static String getUserUrl() {
        return userUrl;
    }

    public static String getPrivacyUrl() {
        return privacyUrl;
    }
}

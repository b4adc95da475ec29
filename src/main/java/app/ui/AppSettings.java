/*
 * Reads and writes app-wide boolean flags in the default SharedPreferences: terms acceptance and
 * the data SDK switch. It also holds site URL constants.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public enum AppSettings {
    INSTANCE;

    private static String BACKGROUND_LOCATION_GRANTED = "BACKGROUND_LOCATION_GRANTED";

    public static String WEBSITE_URL = "https://www.vendor.example";
    public static String TERMS_URL = "https://www.vendor.example/terms";

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isTermsAccepted(Context context) {
        return getPrefs(context).getBoolean("TERMS_OF_SERVICE_INITED", false);
    }
    public static boolean isDataSdkEnabled(Context context) {

        // Both keys must allow it. DATA_SDK_ENABLED defaults to false and DATA_SDK_SETTING_ENABLED
        // to true, so the result becomes true after setDataSdkEnabled(true) unless the second key
        // was stored as false.
        return getPrefs(context).getBoolean("DATA_SDK_ENABLED", false) && getPrefs(context).getBoolean("DATA_SDK_SETTING_ENABLED", true);
    }

    public static void setDataSdkEnabled(boolean isEnabled, Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();

        editor.putBoolean("DATA_SDK_ENABLED", isEnabled);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static void setTermsAccepted(Context context, boolean isAccepted) {
        SharedPreferences.Editor editor = getPrefs(context).edit();

        editor.putBoolean("TERMS_OF_SERVICE_INITED", isAccepted);
        editor.apply();
    }
}

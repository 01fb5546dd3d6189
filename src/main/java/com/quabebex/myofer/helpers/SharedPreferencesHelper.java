package com.quabebex.myofer.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own preferences file. Values written through one instance are seen
 * at once by every other instance, since Android shares one SharedPreferences object per file.
 * The "infuseAvailable" flag and the location SDK's values live in the default preferences and
 * are not touched here, not even by clearAll.
 */
public class SharedPreferencesHelper {

    private static final String PREFERENCES_NAME = "myofer_preferences";

    private SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Writes are applied in memory at once and saved to disk in the background.
     */
    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every value of this file, such as the token, userType and mallId, on logout.
     */
    public void clearAll() {
        preferences.edit().clear().apply();
    }
}

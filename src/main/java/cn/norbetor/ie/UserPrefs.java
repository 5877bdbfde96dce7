/*
 * Wraps the user_prefs SharedPreferences file, which is separate from PreferenceHelper's
 * app_prefs, and writes with apply. put picks the storage type from the value: a Boolean is stored
 * as a boolean, null removes the key, and anything else is stored as its String.valueOf text. So
 * put("age", 30) stores "30", which must be read back with getString.
 */
package cn.norbetor.ie;

import android.content.Context;
import android.content.SharedPreferences;

import swb.ig.AppContext;

/**
 * The signed-in user's store (uid, token, profile values); clear(Context) is the logout wipe.
 */
public class UserPrefs {
    private static final String NAME = "user_prefs";
    private static final UserPrefs INSTANCE = new UserPrefs();

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return getString(key, def);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value == null) {
            // After removal, getString returns the caller's default.
            prefs().edit().remove(key).apply();
        } else {
            putString(key, String.valueOf(value));
        }
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void clear(Context context) {
        // Empties only the user_prefs file; the same file is opened through the given context
        // instead of AppContext.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

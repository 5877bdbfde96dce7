/*
 * Reads and writes the app_prefs SharedPreferences file of the AppContext application context,
 * looking the file up on each call. The get, put and save overloads are aliases of the typed
 * getters and setters. Writes use apply, so a value is visible in memory at once and reaches disk
 * asynchronously. Lists are stored as Gson JSON text and read back with a parameterised List type.
 */
package cn.norbetor.ie;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import swb.ig.AppContext;

/**
 * The app's own settings (hosts, config, flags), kept apart from the user store.
 */
public class PreferenceHelper {
    private static final String NAME = "app_prefs";
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();
    private final Gson gson = new Gson();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The platform returns the same SharedPreferences instance for the same name within a process,
     * so repeating the lookup yields one shared store.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return getString(key, def);
    }

    public boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public int get(String key, int def) {
        return getInt(key, def);
    }

    public float get(String key, float def) {
        return getFloat(key, def);
    }

    /**
     * Like the other typed getters, this throws ClassCastException if the key holds a value of a
     * different type.
     */
    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    /**
     * Returns null when the key was never written. TypeToken.getParameterized makes Gson build
     * elements of cls rather than generic maps.
     */
    public <T> List<T> getList(String key, Class<T> cls) {
        String json = prefs().getString(key, null);
        if (json == null) return null;
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public void putList(String key, List<?> list) {
        // A null list is stored as the JSON text "null", which getList later reads back as null.
        putString(key, gson.toJson(list));
    }
}

/*
 * Wraps one SharedPreferences file per name and caches one wrapper per name in a static map, so
 * repeated getInstance calls with the same name share one object. Getters pass straight through,
 * using fixed defaults when the caller gives none. Every write opens an editor and calls apply, so
 * the change is visible in memory at once while the disk write happens in the background. The
 * context from AppContext must be available before the first getInstance for a name.
 */
package me.goldze.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SPUtils {

    /**
     * Keyed by the normalised file name; entries are never removed, so each wrapper lives as long
     * as the class.
     */
    private static Map<String, SPUtils> instances = new HashMap();
    private SharedPreferences prefs;

    public static SPUtils getInstance() {
        return getInstance("");
    }

    public static SPUtils getInstance(String spName) {
        // Null, empty and whitespace-only names all map to the same "spUtils" file, including the
        // empty string passed by getInstance().
        if (isSpace(spName)) spName = "spUtils";
        SPUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            instances.put(spName, spUtils);
        }
        return spUtils;
    }

    private SPUtils(String spName) {
        prefs = AppContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(@NonNull String key) {
        // The no-default getters for float, int and long return -1 when the key is missing, so a
        // stored -1 can only be told apart from a missing key with contains.
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    /**
     * Null, empty or blank values are stored as "". The key then exists, and getString returns ""
     * rather than the caller's default.
     */
    public void put(@NonNull final String key, final String value) {
        String v = StringUtils.isTrimEmpty(value) ? "" : value;
        prefs.edit().putString(key, v).apply();
    }

    public void put(@NonNull final String key, final int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(@NonNull final String key, final long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(@NonNull final String key, final float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void put(@NonNull final String key, final boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(@NonNull final String key, @NonNull final Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /**
     * Clears every key in this file only; other named files and the cached wrapper stay.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    public void remove(@NonNull final String key) {
        prefs.edit().remove(key).apply();
    }
}

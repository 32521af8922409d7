/*
 * Typed get and put wrappers over one private SharedPreferences file, shared through a lazily
 * created singleton. Every call looks the file up again through ContextHolder, so ContextHolder
 * must hold a Context before first use, or the lookup fails with a NullPointerException.
 */
package com.cyrolix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceHelper {
    private static final String FILE_NAME = "app_data";
    private static PreferenceHelper instance;

    /**
     * Synchronized so that two first calls running at the same time cannot create two instances.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return ContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as the empty string, not as null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return preferences().getStringSet(key, defValues);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a get
     * that follows already sees the new value.
     */
    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void putStringSet(String key, Set<String> values) {
        preferences().edit().putStringSet(key, values).apply();
    }
}

/*
 * Reads and writes strings in one private SharedPreferences file opened through LocalContext.
 * getStr returns null for a missing key. putStr uses apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.evtelin.connect.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtelin.connect.cache.LocalContext;

/**
 * 本地持久化(SharedPreferences)
 */
public class SharedLocal {

    private static final String NAME = "tracking_connect_local";

    private static SharedPreferences preferences() {
        return LocalContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStr(String key) {
        return preferences().getString(key, null);
    }

    public static void putStr(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

}

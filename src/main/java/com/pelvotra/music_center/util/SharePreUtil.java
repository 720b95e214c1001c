/*
 * Reads and writes string values in the app's private preferences file named config, opened
 * through AppContext's instance on every call. Writes use apply, so they are saved in the
 * background, and the one-argument read falls back to an empty string for missing keys.
 */
package com.pelvotra.music_center.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvotra.music_center.AppContext;

public class SharePreUtil {
    public static void putString(String key, String value) {
        SharedPreferences share = AppContext.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        share.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        SharedPreferences share = AppContext.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        return share.getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences share = AppContext.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        return share.getString(key, defValue);
    }
}

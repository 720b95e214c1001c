/*
 * Writes error-level messages to logcat under one fixed tag.
 */
package com.pelvotra.music_center.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "music_center";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

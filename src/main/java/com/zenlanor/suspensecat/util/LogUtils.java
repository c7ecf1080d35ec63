/*
 * Writes messages to logcat under a caller's tag or the fixed default tag. The one-argument form
 * delegates to the two-argument one.
 */
package com.zenlanor.suspensecat.util;

import android.util.Log;

/**
 * 日志工具类: every message goes to the error level of android.util.Log.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "suspensecat";

    public static void error(String tag, String msg) {
        // Log rejects a null message, so null is written as the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }
}

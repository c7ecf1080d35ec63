/*
 * Displays a Toast with the given text. showLong fixes the duration to LENGTH_LONG and passes it
 * to show, which builds and displays the Toast in one call.
 */
package com.zenlanor.suspensecat.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void show(Context context, String message, int duration) {
        // makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, duration).show();
    }
}

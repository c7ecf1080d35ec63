// Stand-in written for this project, from the app's callers, for com.jaeger.library.StatusBarUtil:
// sets the colour of an activity's status bar (API 21+); the layout below it is left as it is.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Darkness of the black tint setTranslucent puts on the status bar, out of 255. */
    private static final int TRANSLUCENT_ALPHA = 64;

    /** Status bar in color, darkened by alpha (0: the colour itself, 255: black). */
    public static void setColor(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        setStatusBarColor(activity, Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep)));
    }

    /** Status bar in a see-through dark tint. */
    public static void setTranslucent(Activity activity) {
        setStatusBarColor(activity, Color.argb(TRANSLUCENT_ALPHA, 0, 0, 0));
    }

    private static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 this stub does nothing, while the library also tints the status bar on API
        // 19 by adding a coloured view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}

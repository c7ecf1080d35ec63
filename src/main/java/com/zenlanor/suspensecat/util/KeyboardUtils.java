/*
 * Static helpers for an activity's soft keyboard. One measures whether the keyboard is showing,
 * and the others ask the InputMethodManager to show it or hide it for a given view or for the
 * focused view. No state is kept between calls.
 */
package com.zenlanor.suspensecat.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {
    /**
     * The soft keyboard counts as shown when it covers more than this many pixels of the window,
     * the same threshold KeyboardLayoutListener uses.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    public static boolean isSoftInputVisible(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // The root height minus the bottom of the visible frame is the height covered at the
        // bottom of the window. For example, a root of 1920 and a visible bottom of 1100 give 820,
        // which is above 200, so the keyboard counts as visible.
        return decorView.getRootView().getHeight() - visible.bottom > KEYBOARD_MIN_HEIGHT;
    }

    public static void showSoftInput(EditText editText, Activity activity) {
        // The field takes focus first so that the keyboard opens for this field.
        editText.requestFocus();
        inputMethodManager(activity).showSoftInput(editText, 0);
    }

    public static void hideSoftInput(EditText editText, Activity activity) {
        // Only the field's window token is needed, so the field does not have to hold focus.
        inputMethodManager(activity).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of whichever view has the focus, or of the window when none has.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        inputMethodManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Activity activity) {
        // The cast holds because the INPUT_METHOD_SERVICE lookup returns an InputMethodManager.
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

/*
 * Registers a global-layout listener on an activity's decor view so keyboard show and hide events
 * can reach a KeyboardListener. attach creates the watcher and sets that listener. The detection
 * itself runs in KeyboardLayoutListener, which receives this watcher and its package-private
 * fields.
 */
package com.zenlanor.suspensecat.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {
    int lastHeight;
    View decorView;
    KeyboardListener listener;

    @SuppressWarnings("deprecation")
    public KeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardHidden(int keyboardHeight);

        void onKeyboardShown(int keyboardHeight);
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardWatcher(activity).setListener(listener);
    }
}

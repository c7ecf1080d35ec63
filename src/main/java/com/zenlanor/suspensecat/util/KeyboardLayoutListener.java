/*
 * Reports the soft keyboard opening or closing by comparing the window's visible height on each
 * global layout with the last height stored in the shared KeyboardWatcher. The watcher holds the
 * decor view, the baseline height and the optional listener, and this class reads and updates all
 * three. watcher.decorView must be set before the first layout pass reaches this listener.
 */
package com.zenlanor.suspensecat.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @SuppressWarnings("WeakerAccess")
    final KeyboardWatcher watcher;

    KeyboardLayoutListener(KeyboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        // The visible display frame excludes the area covered by the keyboard, so its height
        // shrinks while the keyboard is open.
        watcher.decorView.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        System.out.println(height + "");
        // Zero means no baseline yet. The first layout only records the visible height.
        if (watcher.lastHeight == 0) {
            watcher.lastHeight = height;
            return;
        }

        // An unchanged height comes from an unrelated layout pass, so nothing is reported.
        if (watcher.lastHeight == height) {
            return;
        }


        // Only changes larger than 200 px count as the keyboard. Smaller changes leave lastHeight
        // unchanged. For example, 1800 to 1000 reports shown with 800, and 1000 back to 1800
        // reports hidden with 800.
        if (watcher.lastHeight - height > 200) {
            if (watcher.listener != null) {
                watcher.listener.onKeyboardShown(watcher.lastHeight - height);
            }
            watcher.lastHeight = height;
        } else if (height - watcher.lastHeight > 200) {
            if (watcher.listener != null) {
                watcher.listener.onKeyboardHidden(height - watcher.lastHeight);
            }
            watcher.lastHeight = height;
        }
    }
}

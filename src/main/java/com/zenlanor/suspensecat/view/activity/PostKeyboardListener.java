/*
 * Keeps the expression panel and the soft keyboard from showing at the same time. Showing the
 * keyboard hides the panel. The panel opens when the keyboard hides, but only if
 * expressionRequested was set beforehand.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.util.KeyboardWatcher;

class PostKeyboardListener implements KeyboardWatcher.KeyboardListener {
    final PostActivity activity;

    PostKeyboardListener(PostActivity postActivity) {
        this.activity = postActivity;
    }

    @Override
    public void onKeyboardHidden(int i) {
        // The flag is cleared after one use, so later keyboard hides do not reopen the panel.
        if (this.activity.expressionRequested) {
            this.activity.expressionPanel.show();
            this.activity.expressionRequested = false;
        }
    }

    @Override
    public void onKeyboardShown(int i) {
        this.activity.expressionPanel.hide();
    }
}

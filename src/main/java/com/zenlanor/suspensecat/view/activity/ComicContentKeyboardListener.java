/*
 * Re-applies ComicContentActivity's full-screen immersive mode to the comment and catalog popups
 * after the soft keyboard hides. Showing the keyboard triggers nothing.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.util.KeyboardWatcher;

class ComicContentKeyboardListener implements KeyboardWatcher.KeyboardListener {
    final ComicContentActivity activity;

    ComicContentKeyboardListener(ComicContentActivity comicContentActivity) {
        this.activity = comicContentActivity;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // restore immersive mode for any popup still on screen
        if (this.activity.commentPopup.isShowing()) {
            this.activity.fullScreenImmersive(this.activity.commentPopup.getContentView());
        }
        // This is a separate check rather than an else, so when both popups are showing, each one
        // gets immersive mode reapplied.
        if (this.activity.catalogPopup.isShowing()) {
            this.activity.fullScreenImmersive(this.activity.catalogPopup.getContentView());
        }
    }
}

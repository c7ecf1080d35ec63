/*
 * Hides the expression panel of the market post screen whenever the soft keyboard appears. The
 * keyboard height is not used.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.util.KeyboardWatcher;

/**
 * Keeps the expression panel and the soft keyboard of the post screen from showing at once.
 */
class KeyboardVisibilityListener implements KeyboardWatcher.KeyboardListener {
    final MarketPostContentActivity activity;

    KeyboardVisibilityListener(MarketPostContentActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is restored when the keyboard hides; the panel stays hidden until other code shows
     * it.
     */
    @Override
    public void onKeyboardHidden(int keyboardHeight) {
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        activity.expressionPanel.hide();
    }
}

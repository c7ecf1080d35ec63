/*
 * Enables the nickname screen's complete button while the input has text and disables it when the
 * input is empty. The button's text color changes to match. Only the after-change hook does any
 * work.
 */
package com.zenlanor.suspensecat.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenlanor.suspensecat.R;

class NicknameTextWatcher implements TextWatcher {
    final ChangeNicknameActivity activity;

    NicknameTextWatcher(ChangeNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // The state changes only when it differs, so typing more characters does not touch the
            // button again.
            if (!activity.completeButton.isEnabled()) {
                activity.completeButton.setEnabled(true);
                activity.completeButton.setTextColor(activity.getResources().getColor(R.color.white));
            }
        } else {
            // Deleting the last character greys the button out, so an empty nickname cannot be
            // submitted.
            if (activity.completeButton.isEnabled()) {
                activity.completeButton.setEnabled(false);
                activity.completeButton.setTextColor(activity.getResources().getColor(R.color.unavailableText));
            }
        }
    }
}

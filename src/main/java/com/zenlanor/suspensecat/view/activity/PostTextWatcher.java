/*
 * Turns the post button on, coloured yellow, only while the input holds non-whitespace text;
 * otherwise the button is off and darkened. The check runs after every edit.
 */
package com.zenlanor.suspensecat.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zenlanor.suspensecat.R;

class PostTextWatcher implements TextWatcher {
    final PostActivity activity;

    PostTextWatcher(PostActivity postActivity) {
        this.activity = postActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Because the text is trimmed, input of only spaces counts as empty and cannot be posted.
        if (!TextUtils.isEmpty(editable.toString().trim())) {
            this.activity.postView.setEnabled(true);
            this.activity.postView.setTextColor(this.activity.getResources().getColor(R.color.colorYellow));
            // Returning here skips the disable branch below.
            return;
        }
        this.activity.postView.setEnabled(false);
        this.activity.postView.setTextColor(this.activity.getResources().getColor(R.color.colorYellowDark));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

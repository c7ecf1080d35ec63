/*
 * Watches the search screen's keyword field and switches its view pager back to the first page
 * when the text becomes empty.
 */
package com.zenlanor.suspensecat.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Brings back the history page (page 0) once the keyword field is emptied.
 */
class KeywordTextWatcher implements TextWatcher {
    final SearchActivity activity;

    KeywordTextWatcher(SearchActivity activity) {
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
        // Only an empty field acts. Typing or partly deleting text leaves the current page as it
        // is, and the other two callbacks do nothing.
        if (s.length() == 0) {
            activity.viewPager.setCurrentItem(0);
        }
    }
}

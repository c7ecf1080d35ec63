/*
 * Handles the reply to an add-to-bookshelf request for ComicDetailsActivity and writes the result
 * straight into that activity's button and text fields. A failed request puts the add label back
 * on both views. A reply whose body code is 1 switches them to the added label, background and
 * yellow text colour.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ComicDetailsBookshelfCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ComicDetailsActivity activity;

    ComicDetailsBookshelfCallback(ComicDetailsActivity w_data, Activity aty, boolean isWaitDialog) {
        super(aty, isWaitDialog);
        this.activity = w_data;
    }

    @Override
    public void onError(Response<LzyResponse<String>> response) {
        // Only the button's text is reset here, and it keeps its current background. The separate
        // text view also goes back to white.
        activity.addBookshelfButton.setText("加入书架");
        activity.addBookshelfText.setText("加入书架");
        activity.addBookshelfText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        Throwable error = response.getException();
        if (error != null && error.getMessage() != null) {
            if (error.getMessage().equals("请求失败"))
                ;
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The views change only for code 1. Any other code leaves them as they were, so a rejected
        // request never shows the added state.
        if (response.body().code == 1) {
            activity.addBookshelfButton.setText("已加入书架");
            activity.addBookshelfButton.setBackgroundResource(R.drawable.bg_added_bookshelf);
            activity.addBookshelfText.setText("已加入书架");
            activity.addBookshelfText.setTextColor(ContextCompat.getColor(activity, R.color.colorYellow));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Network callback for the add-to-bookshelf request. On success it puts both the details screen's
 * add button and its separate label into the added state, with the added-bookshelf background and
 * a yellow label colour. Loading and failure handling stay with the ErrorHandlingCallback base.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ComicAddShelfCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ComicDetailsActivity detailsActivity;

    @Override
    public void onFinish() {
        super.onFinish();
    }

    // Success: mark the comic as added to the bookshelf
    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        detailsActivity.addBookshelfButton.setText("已加入书架");
        detailsActivity.addBookshelfButton.setBackgroundResource(R.drawable.bg_added_bookshelf);
        detailsActivity.addBookshelfText.setText("已加入书架");
        detailsActivity.addBookshelfText.setTextColor(ContextCompat.getColor(detailsActivity, R.color.colorYellow));
    }

    /**
     * activity and showLoading only configure the base class.
     */
    ComicAddShelfCallback(ComicDetailsActivity comicDetailsActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        detailsActivity = comicDetailsActivity;
    }
}

/*
 * Handles the catalog response that the details screen requests: it records the first chapter in
 * read history and opens the reader on it. The loading indicator and error handling are passed to
 * ErrorHandlingCallback through the constructor's activity and showLoading arguments.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ComicCatalogInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.history.ReadHistoryRecorder;
import com.lzy.okgo.model.Response;

class ComicDetailsCatalogCallback extends ErrorHandlingCallback<LzyResponse<ComicCatalogInfo>> {
    /**
     * Supplies the Realm instance and the comicDetail used for the history record and the reader
     * launch.
     */
    final ComicDetailsActivity detailsActivity;

    ComicDetailsCatalogCallback(ComicDetailsActivity comicDetailsActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.detailsActivity = comicDetailsActivity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ComicCatalogInfo>> response) {
        // Opens the first entry of the catalog list; a catalog without chapters opens nothing.
        // History is saved before the reader starts.
        if (response.body().data.getList().isEmpty()) {
            return;
        }
        // Index 0 is taken as the chapter to open, so the order of the list the server returns
        // decides which chapter the reader starts on.
        ComicCatalog comicCatalog = response.body().data.getList().get(0);
        ReadHistoryRecorder.saveReadHistory(this.detailsActivity.realm, this.detailsActivity.comicDetail, comicCatalog);
        ComicContentActivity.start(this.detailsActivity, comicCatalog, this.detailsActivity.comicDetail);
    }
}

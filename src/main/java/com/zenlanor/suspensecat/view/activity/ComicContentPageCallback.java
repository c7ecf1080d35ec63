/*
 * Applies one page of comic pictures to ComicContentActivity's content list. The first page
 * replaces the data and restores the saved scroll position. Later pages append, and currentPage
 * tracks the page that was applied. Whichever page it is, the last-page flag ends load-more, and
 * an active load-more is then marked complete.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicContent;
import com.zenlanor.suspensecat.bean.ComicContentPic;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.List;

class ComicContentPageCallback extends ErrorHandlingCallback<LzyResponse<ComicContent>> {
    final ComicContentActivity activity;
    final int page;

    ComicContentPageCallback(ComicContentActivity activity, Activity contextActivity, boolean showLoading, int page) {
        super(contextActivity, showLoading);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(Response<LzyResponse<ComicContent>> response) {
        super.onError(response);
        if (activity.contentAdapter.isLoading()) {
            activity.contentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ComicContent>> response) {
        if (page == 1) {

            // Only the first page reads the list into a local; the else branch reads it straight
            // from the response.
            List<ComicContentPic> data = response.body().data.getList();

            activity.contentAdapter.setNewData(data);
            // The page counter is derived from the item count at 20 per page, rounded up. For
            // example, 45 pictures give ceil(2.25) = 3, so currentPage becomes 3 even if the
            // request asked for page 1.
            activity.currentPage =
                    (int) Math.ceil((double) data.size() / (double) 20);
            // Scrolling is restored after setNewData, so the saved position refers to the new
            // data.
            activity.restoreScrollPosition(activity.contentList);
        } else {
            activity.currentPage = page;
            activity.contentAdapter.addData(response.body().data.getList());
        }
        if (response.body().data.isLastPage()) {
            activity.contentAdapter.loadMoreEnd(true);
        }
        // Only a load-more in progress is completed; a first-page load that was not started by
        // load-more skips this.
        if (activity.contentAdapter.isLoading()) {
            activity.contentAdapter.loadMoreComplete();
        }
    }
}

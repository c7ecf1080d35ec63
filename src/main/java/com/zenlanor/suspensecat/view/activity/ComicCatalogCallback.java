/*
 * Callback for one page of the catalog request. On success it records the returned page number and
 * sort order on the activity, refreshes the header text and sort icon, then fills or extends the
 * catalog adapter and settles its load-more state. On error it marks a pending load-more as
 * failed. On finish it re-enables load-more after a page-1 request. ComicCatalogLoadMoreListener
 * reads the stored page number to ask for the next page.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicCatalogInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * Applies one page of the chapter list to the reader's catalog popup. pageNum is the page that was
 * requested and isAscending the order it was requested in.
 */
class ComicCatalogCallback extends ErrorHandlingCallback<LzyResponse<ComicCatalogInfo>> {
    final ComicContentActivity activity;
    final boolean isAscending;
    final int pageNum;

    ComicCatalogCallback(ComicContentActivity activity, Activity contextActivity, boolean showLoading, boolean isAscending, int pageNum) {
        super(contextActivity, showLoading);
        this.activity = activity;
        this.isAscending = isAscending;
        this.pageNum = pageNum;
    }

    @Override
    public void onError(Response<LzyResponse<ComicCatalogInfo>> response) {
        // The shared error handling runs before the adapter's load-more state changes.
        super.onError(response);
        // The isLoading check means a failed request that was not started by load-more leaves the
        // adapter's footer untouched.
        if (activity.catalogAdapter.isLoading()) {
            activity.catalogAdapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ComicCatalogInfo>> response) {
        ComicCatalogInfo data = response.body().data;
        // The page number comes from the server's reply, not from pageNum, so the next load-more
        // continues from the page actually returned.
        activity.currentCatalogPage = data.getPageNum();
        // The order is recorded only on success, so a failed re-sort keeps the old order for later
        // pages.
        activity.ascending = isAscending;
        // The header shows the comic's state and the order of the list.
        activity.serialView.setText(activity.comicDetail.getSerializeStatus() == 1
                ? activity.comicDetail.getFinishedStatus() : activity.comicDetail.getChapterStatus());
        activity.setDrawableLeft(activity.catalogSortButton,
                isAscending ? R.drawable.ic_positive_sequence : R.drawable.ic_decreasing_sequence);
        // The first page replaces the list. Later pages are appended.
        if (data.isFirstPage()) {
            activity.catalogAdapter.setNewData(data.getList());
        } else {
            activity.catalogAdapter.addData(data.getList());
        }
        // On the last page loadMoreEnd(true) stops further load-more requests and hides the end
        // footer.
        if (data.isLastPage()) {
            activity.catalogAdapter.loadMoreEnd(true);
        }
        // Completion is signalled only while a load-more is pending.
        if (activity.catalogAdapter.isLoading()) {
            activity.catalogAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // loadCatalog turns load-more off for page 1; it is turned back on here either way.
        if (pageNum == 1) {
            activity.catalogAdapter.setEnableLoadMore(true);
        }
    }
}

/*
 * Receives one page of discussion comments for DiscussMessageFragment and updates its adapter,
 * currentPage and swipe refresh layout. page is fixed when the callback is made and decides how
 * failure is handled and whether the results replace the list or extend it. onSuccess keeps only
 * entries whose getIsDeleted is 1, onError marks a failed load-more, and onFinish, which runs
 * after either of them, stops the spinner and turns load-more back on.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.DisscussMessageInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;

import java.util.ArrayList;

/**
 * Loads one page of comments. Page 1 replaces the list, and later pages either append or end
 * load-more.
 */
class DiscussCommentListCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<DisscussMessageInfo>>> {
    final DiscussMessageFragment fragment;
    /**
     * Page 1 means a first load or a refresh, and any higher number means load-more.
     */
    final int page;

    DiscussCommentListCallback(DiscussMessageFragment fragment, Activity context, boolean isShowLoading, int page) {
        super(context, isShowLoading);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<LzyResponse<ArrayList<DisscussMessageInfo>>> response) {
        super.onError(response);
        // Only a failed load-more (page above 1) is marked failed. A failed first page leaves the
        // adapter as it was.
        if (fragment.adapter.isLoading() && page > 1) {
            fragment.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<ArrayList<DisscussMessageInfo>>> response) {
        //成功回调
        fragment.currentPage = page;
        // currentPage is set before filtering, so a later page whose filter keeps nothing still
        // counts as loaded.
        ArrayList<DisscussMessageInfo> commentList = response.body().data;
        // A new list is built, so the adapter never holds the response's own list.
        ArrayList<DisscussMessageInfo> filterCommentList = new ArrayList<DisscussMessageInfo>();
        for (DisscussMessageInfo disscussMessageInfo:commentList) {
            // Only entries with getIsDeleted() equal to 1 are kept. For example, 20 fetched with 5
            // such entries shows 5, and a later page that keeps none ends load-more.
            if(disscussMessageInfo.getIsDeleted()==1){
                filterCommentList.add(disscussMessageInfo);
            }
        }
        if (page == 1) {
            //第一页或者刷新
            fragment.adapter.setNewData(filterCommentList);
        } else {
            if (filterCommentList.size() > 0) {
                fragment.adapter.addData(filterCommentList);
                // loadMoreComplete lets the adapter ask again the next time the list is scrolled
                // to the end.
                fragment.adapter.loadMoreComplete();
            } else {
                // loadMoreEnd marks that there is no more data, so the adapter stops asking for
                // further pages.
                fragment.adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and error alike, so the refresh spinner stops and load-more is turned
        // back on either way.
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        if (!fragment.adapter.isLoadMoreEnable())
            fragment.adapter.setEnableLoadMore(true);
    }
}

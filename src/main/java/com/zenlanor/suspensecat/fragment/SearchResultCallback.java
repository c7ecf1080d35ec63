/*
 * Handles one page of search results for SearchResultFragment. A first page records the keyword in
 * search history and replaces the result list. When that first page is empty, it also logs an
 * analytics event and shows the recommendation row. Later pages are appended, and load-more ends
 * when the server marks a page as the last one.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;
import android.view.View;

import com.zenlanor.suspensecat.bean.SearchResult;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

class SearchResultCallback extends ErrorHandlingCallback<LzyResponse<SearchResult>> {
    final SearchResultFragment fragment;
    /**
     * This is the keyword the request was sent with, kept so that history and analytics use it
     * rather than the fragment's current keyword.
     */
    final String keyword;

    SearchResultCallback(SearchResultFragment fragment, Activity activity, boolean showLoading, String keyword) {
        super(activity, showLoading);
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onError(Response<LzyResponse<SearchResult>> response) {
        super.onError(response);
        if(fragment.resultAdapter.isLoading()) {
            fragment.resultAdapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<SearchResult>> response) {
        SearchResult searchResult = response.body().data;
        if (searchResult.isFirstPage()) {
            // executeTransaction runs synchronously on this thread, so the history row is written
            // before the adapter is updated.
            fragment.realm.executeTransaction(new SearchHistorySaveTransaction(this));
        }
        fragment.currentPage = searchResult.getPageNum();
        if (searchResult.isFirstPage()) {
            // An empty first page logs the keyword under the no_search_comic_keyword event before
            // the recommendations appear.
            if(searchResult.getList().size() == 0) {
                MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "no_search_comic_keyword", keyword);
                // Recommendations are fetched only when the row was hidden, so a second empty
                // search in a row does not request them again.
                if (fragment.recommendLayout.getVisibility() == View.GONE) {
                    fragment.recommendLayout.setVisibility(View.VISIBLE);
                    fragment.loadRecommend();
                }
            } else {
                // A non-empty first page hides any recommendations left from an earlier empty
                // search.
                fragment.recommendLayout.setVisibility(View.GONE);
            }
            fragment.resultAdapter.setNewData(searchResult.getList());
        } else {
            fragment.resultAdapter.addData(searchResult.getList());
        }
        if (searchResult.isLastPage()) {
            fragment.resultAdapter.loadMoreEnd();
        } else {
            fragment.resultAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

/*
 * Applies one page of GhostMarketColumnFragment's list for the page and sort order that the
 * request was built with. Page 1 replaces the list and moves the yellow highlight between the time
 * and hot sort labels. Later pages either append rows or end load-more. After every request,
 * whether it succeeded or failed, onFinish stops the pull-to-refresh spinner and turns load-more
 * back on.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.lzy.okgo.model.Response;

class MarketColumnCallback extends ErrorHandlingCallback<LzyResponse<MarketColumnInfo>> {
    final GhostMarketColumnFragment fragment;
    /**
     * page and sortType are fixed when the callback is built, so they describe the request this
     * callback belongs to, not whatever the fragment holds when the reply arrives.
     */
    final int page;
    final int sortType;

    MarketColumnCallback(GhostMarketColumnFragment fragment, Activity activity, boolean showLoading, int page, int sortType){
        super(activity, showLoading);
        this.fragment = fragment;
        this.page = page;
        this.sortType = sortType;
    }

    @Override
    public void onError(Response<LzyResponse<MarketColumnInfo>> response) {
        super.onError(response);
        if(fragment.adapter.isLoading()) {
            fragment.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketColumnInfo>> response) {
        MarketColumnInfo marketColumnInfo = response.body().data;
        // currentPage comes from the requested page, not from anything in the response.
        fragment.currentPage = page;
        if (page == 1) {
            fragment.adapter.setNewData(marketColumnInfo.getList());
            // sortType 1 turns the time label yellow with the yellow clock icon and greys the hot
            // label; any other value does the reverse with the fire icons.
            if (sortType == 1) {
                // The text colour check skips the restyle when the chosen label is already yellow.
                // For example, a second page-1 load with the same sort leaves both labels as they
                // are.
                if (!(fragment.timeOrderView.getCurrentTextColor() == fragment.getResources().getColor(R.color.colorYellow))) {
                    fragment.timeOrderView.setTextColor(fragment.getResources().getColor(R.color.colorYellow));
                    DrawableUtils.setTextDrawable(fragment.getActivity(), fragment.timeOrderView, R.drawable.ic_clock_yellow);
                    fragment.hotOrderView.setTextColor(fragment.getResources().getColor(R.color.colorGray));
                    DrawableUtils.setTextDrawable(fragment.getActivity(), fragment.hotOrderView, R.drawable.ic_fire_gray);
                }
            } else {
                if (!(fragment.hotOrderView.getCurrentTextColor() == fragment.getResources().getColor(R.color.colorYellow))) {
                    fragment.hotOrderView.setTextColor(fragment.getResources().getColor(R.color.colorYellow));
                    DrawableUtils.setTextDrawable(fragment.getActivity(), fragment.hotOrderView, R.drawable.ic_fire_yellow);
                    fragment.timeOrderView.setTextColor(fragment.getResources().getColor(R.color.colorGray));
                    DrawableUtils.setTextDrawable(fragment.getActivity(), fragment.timeOrderView, R.drawable.ic_clock_gray);
                }
            }
        } else {
            // On later pages, an empty list means nothing is left. For example, requesting page 3
            // and getting zero rows calls loadMoreEnd, and no rows are added.
            if(response.body().data.getList().size() > 0) {
                fragment.adapter.addData(marketColumnInfo.getList());
                fragment.adapter.loadMoreComplete();
            } else {
                fragment.adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This runs after both success and error, so a failed refresh also stops the spinner.
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        // Load-more is enabled again after every finished request, whichever path ran before.
        if(!fragment.adapter.isLoadMoreEnable()){
            fragment.adapter.setEnableLoadMore(true);
        }
    }
}

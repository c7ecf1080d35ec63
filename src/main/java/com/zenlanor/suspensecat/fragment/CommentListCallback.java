/*
 * Handles the server reply to one comment-list request and writes the result straight into the
 * owning ComicCommentsFragment: its adapter, stored order, paging fields and the two order tab
 * views. onSuccess replaces or appends data according to the order, lastCommentId and page
 * captured at construction. onError marks a failed load-more. onFinish runs after either, stops
 * the pull-to-refresh spinner and turns load-more back on. Each fresh load in either order also
 * posts a CatMessageEvent of type 1127 on the default EventBus.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Applies one page of comments. order picks the tab: 1 is time order, any other value is hot order.
 * In time order an empty lastCommentId means a fresh load; in hot order page 1 means a fresh load.
 * Otherwise results are appended.
 */
class CommentListCallback extends ErrorHandlingCallback<LzyResponse<List<CommentInfo>>> {
    /**
     * Fragment whose adapter, refresh layout, tab views and paging fields this callback reads and
     * overwrites.
     */
    final ComicCommentsFragment owner;
    final int order;
    final String lastCommentId;
    final int page;

    CommentListCallback(ComicCommentsFragment comicCommentsFragment, Activity activity, boolean showLoading, int order, String lastCommentId, int page) {
        super(activity, showLoading);
        this.owner = comicCommentsFragment;
        this.order = order;
        this.lastCommentId = lastCommentId;
        this.page = page;
    }

    @Override
    public void onError(Response<LzyResponse<List<CommentInfo>>> response) {
        super.onError(response);
        // Only a load-more (a non-empty lastCommentId in time order, a page past 1 in hot order) that is
        // still loading is marked failed; a failed fresh load leaves the list as it was.
        if ((!TextUtils.isEmpty(this.lastCommentId) || this.page > 1) && owner.commentAdapter.isLoading()) {
            owner.commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<List<CommentInfo>>> response) {
        List<CommentInfo> list = response.body().data;
        // The owner's order is set on every success before the branch, so a reply switches the
        // current order even when its list is empty.
        owner.commentOrder = this.order;
        CatMessageEvent catMessageEvent;
        if (this.order == 1) {
            if (TextUtils.isEmpty(this.lastCommentId)) {
                owner.commentAdapter.setNewData(list);
                // On an empty fresh load the list is cleared, but owner.lastCommentId keeps its
                // previous value.
                if (list.size() > 0) {
                    // The last item's id becomes the owner's lastCommentId; for example, a reply
                    // of [c1, c2, c3] stores the id of c3.
                    owner.lastCommentId = list.get(list.size() - 1).getId();
                }
                catMessageEvent = new CatMessageEvent();
                catMessageEvent.setType(1127);
                EventBus.getDefault().post(catMessageEvent);
            } else {
                // A non-empty page is appended and closes the load-more state; an empty page calls
                // loadMoreEnd.
                if (list.size() > 0) {
                    owner.commentAdapter.addData(list);
                    owner.lastCommentId = list.get(list.size() - 1).getId();
                    owner.commentAdapter.loadMoreComplete();
                } else {
                    owner.commentAdapter.loadMoreEnd();
                }
            }
            // The highlight is swapped only when the time tab is not yet yellow: time turns yellow
            // with the clock icon, and hot turns gray with the fire icon.
            if (owner.timeOrderView.getCurrentTextColor() != owner.getResources().getColor(R.color.colorYellow)) {
                owner.timeOrderView.setTextColor(owner.getResources().getColor(R.color.colorYellow));
                DrawableUtils.setTextDrawable(owner.getActivity(), owner.timeOrderView, R.drawable.ic_clock_yellow);
                owner.hotOrderView.setTextColor(owner.getResources().getColor(R.color.colorGray));
                DrawableUtils.setTextDrawable(owner.getActivity(), owner.hotOrderView, R.drawable.ic_fire_gray);
            }
        } else {
            // page is stored into currentPage before the choice between replace and append.
            owner.currentPage = this.page;
            // Page 1 replaces the list even when it is empty and calls neither loadMoreComplete
            // nor loadMoreEnd; for example, page 3 returning nothing sets currentPage to 3 and
            // ends load-more.
            if (this.page == 1) {
                owner.commentAdapter.setNewData(list);
                catMessageEvent = new CatMessageEvent();
                catMessageEvent.setType(1127);
                EventBus.getDefault().post(catMessageEvent);
            } else if (list.size() > 0) {
                owner.commentAdapter.addData(list);
                owner.commentAdapter.loadMoreComplete();
            } else {
                owner.commentAdapter.loadMoreEnd();
            }
            // Mirrors the time-order swap: hot becomes yellow with the fire icon and time becomes
            // gray with the clock icon, skipped if hot is already yellow.
            if (owner.hotOrderView.getCurrentTextColor() != owner.getResources().getColor(R.color.colorYellow)) {
                owner.hotOrderView.setTextColor(owner.getResources().getColor(R.color.colorYellow));
                DrawableUtils.setTextDrawable(owner.getActivity(), owner.hotOrderView, R.drawable.ic_fire_yellow);
                owner.timeOrderView.setTextColor(owner.getResources().getColor(R.color.colorGray));
                DrawableUtils.setTextDrawable(owner.getActivity(), owner.timeOrderView, R.drawable.ic_clock_gray);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and error alike, so the spinner stops whichever way the request ends.
        if (owner.refreshLayout.isRefreshing()) {
            owner.refreshLayout.setRefreshing(false);
        }
        // Load-more is switched back on if it was disabled, whatever order or page this reply was
        // for.
        if (!owner.commentAdapter.isLoadMoreEnable()) {
            owner.commentAdapter.setEnableLoadMore(true);
        }
    }
}

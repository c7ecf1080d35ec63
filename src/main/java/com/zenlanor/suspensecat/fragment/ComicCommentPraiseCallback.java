/*
 * Handles the reply to praising a comment in ComicCommentsFragment. commentAdapter is read from
 * the fragment when the reply arrives, so position refers to the adapter's data at that moment.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * On success, marks the comment at position as praised and adds one to its count locally instead
 * of reloading the list.
 */
class ComicCommentPraiseCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ComicCommentsFragment owner;
    final int position;

    /**
     * position is the adapter index at request time; the update applies to whatever item sits at that
     * index when the response arrives.
     */
    ComicCommentPraiseCallback(ComicCommentsFragment comicCommentsFragment, Activity activity, boolean showLoading, int position) {
        super(activity, showLoading);
        this.owner = comicCommentsFragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // All three getItem calls use the same position. A count of 4, for example, becomes 5, and
        // the item shows as praised after the redraw.
        this.owner.commentAdapter.getItem(this.position).setPraised(true);
        long praiseNum = this.owner.commentAdapter.getItem(this.position).getPraiseNum();
        this.owner.commentAdapter.getItem(this.position).setPraiseNum(praiseNum + 1);
        // notifyDataSetChanged redraws the whole list, not just the changed row.
        this.owner.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Called by the adapter when the reply list reaches its end. It asks the discussion screen to load
 * replies after lastReplayId for the current discussion, using the user's token.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

/**
 * Loads the next page of replies of the discussion, paging from the activity's lastReplayId.
 */
class ReplayLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final DiscussMessageContentActivity activity;

    ReplayLoadMoreListener(DiscussMessageContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        // The loading code must move lastReplayId forward after each page, or the same page is
        // asked for again.
        activity.loadReplays(CatApplication.getToken(), activity.discussMessageInfo.getId(), activity.lastReplayId);
    }
}

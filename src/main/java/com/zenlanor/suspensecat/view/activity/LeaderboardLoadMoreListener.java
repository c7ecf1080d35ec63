/*
 * Asks LeaderboardActivity for the next leaderboard page whenever the adapter requests more.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class LeaderboardLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final LeaderboardActivity activity;

    LeaderboardLoadMoreListener(LeaderboardActivity leaderboardActivity) {
        this.activity = leaderboardActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses 20 per page. currentPage is set from the response in LeaderboardSearchCallback, so
        // after page 2 arrives this asks for page 3.
        this.activity.loadLeaderboard(this.activity.leaderboardType, this.activity.currentPage + 1, 20);
    }
}

/*
 * Reloads a market post's comments on click. It uses the activity's current postId, onlyMaster and
 * orderType with the arguments 1 and 20, the same call MarketPostCommentCallback makes after a
 * comment is posted.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class MarketPostRefreshClickListener implements View.OnClickListener {
    final MarketPostContentActivity activity;

    MarketPostRefreshClickListener(MarketPostContentActivity marketPostContentActivity) {
        this.activity = marketPostContentActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadComments(this.activity.postId, 1, 20, this.activity.onlyMaster, this.activity.orderType, CatApplication.getToken());
    }
}

/*
 * Reacts to the comment toolbar of a market post. It switches between all comments and the
 * author's comments only, or flips the sort order. It then reloads from page 1 with 20 per page.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.MarketPostCommentAdapter;

class MarketCommentOptionListener implements MarketPostCommentAdapter.ItemClickListener {
    final MarketPostContentActivity activity;

    MarketCommentOptionListener(MarketPostContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_total:
                // Stored on the activity so that later load-more pages keep the same filter.
                activity.onlyMaster = false;
                activity.loadComments(activity.postId, 1, 20, activity.onlyMaster, activity.orderType, CatApplication.getToken());
                break;

            case R.id.tv_author:
                activity.onlyMaster = true;
                activity.loadComments(activity.postId, 1, 20, activity.onlyMaster, activity.orderType, CatApplication.getToken());
                break;

            case R.id.tv_sorting:
                // Toggles 1 and 2. Any other value, such as 0, becomes 1.
                if (activity.orderType == 1) {
                    activity.orderType = 2;
                } else {
                    activity.orderType = 1;
                }
                activity.loadComments(activity.postId, 1, 20, activity.onlyMaster, activity.orderType, CatApplication.getToken());
                break;

        }
    }
}

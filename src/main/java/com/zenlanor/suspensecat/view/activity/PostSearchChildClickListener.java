/*
 * Only taps on the like button are handled. Without a token the login dialog opens and nothing
 * else happens. With a token, a post not liked yet has its row stored in the activity's
 * clickedPosition, which SearchPostLikeCallback reads on success, and the activity is asked to
 * like the post.
 */
package com.zenlanor.suspensecat.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;

/**
 * The scream (like) button of a search result row: login first, then a post not liked yet is liked.
 */
class PostSearchChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SearchPostActivity activity;

    PostSearchChildClickListener(SearchPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_scream) {
            // TextUtils.isEmpty treats both a null and an empty token as logged out.
            if (TextUtils.isEmpty(CatApplication.getToken())) {
                LoginDialogFragment dialogFragment = new LoginDialogFragment();
                dialogFragment.show(activity.getSupportFragmentManager(), "login_dialog_fragment");
            } else if (!((MarketColumnDetailInfo) adapter.getItem(position)).isUserLike()) {
                // The row is stored before the request starts, so the success callback knows which
                // row to mark. A post that is already liked falls through, so there is no unlike.
                activity.clickedPosition = position;
                activity.updateStoryState(((MarketColumnDetailInfo) adapter.getItem(position)).getId(), CatApplication.getToken());
            }
        }
    }
}

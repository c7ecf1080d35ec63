/*
 * Handles taps on a row's ll_scream child in GhostMarketColumnFragment's list. With no stored
 * token it shows the login dialog; otherwise it sends a like for a row that is not yet liked.
 */
package com.zenlanor.suspensecat.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;

class LikeClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final GhostMarketColumnFragment fragment;

    LikeClickListener(GhostMarketColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on any other child view of the row do nothing.
        if(view.getId() == R.id.ll_scream) {
            if(TextUtils.isEmpty(CatApplication.getToken())){
                LoginDialogFragment dialogFragment = new LoginDialogFragment();
                dialogFragment.show(fragment.getFragmentManager(),"login_dialog_fragment");
            } else {
                // Rows that are already liked are skipped, so repeated taps send no request.
                // clickedPosition is stored before updateStoryStatus runs, so LikeCallback can
                // find the row when the reply comes back.
                if(!((MarketColumnDetailInfo)adapter.getItem(position)).isUserLike()) {
                    fragment.clickedPosition = position;
                    fragment.updateStoryStatus(((MarketColumnDetailInfo)adapter.getItem(position)).getId(), CatApplication.getToken());
                }
            }
        }
    }
}

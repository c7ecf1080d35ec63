/*
 * Handles the post button on the market screen. A user with a non-empty token is sent to
 * PostActivity for the column on the current tab, with the column's id and name as extras. Without
 * a token, a login dialog is shown instead.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.GhostMarketColumnInfo;
import com.zenlanor.suspensecat.view.activity.PostActivity;

class PostButtonListener implements View.OnClickListener {
    final GhostMarketFragment fragment;

    PostButtonListener(GhostMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats both null and "" as logged out.
        if (!TextUtils.isEmpty(CatApplication.getToken())) {
            Intent intent = new Intent(fragment.getContext(), PostActivity.class);
            // The column is that of the tab at the pager's current index (hidden columns have no
            // tab). The result comes back with request code 1124.
            GhostMarketColumnInfo column = fragment.fragments.get(fragment.viewPager.getCurrentItem()).getArguments().getParcelable("columnInfo");
            intent.putExtra("COLUMN_ID", column.getId());
            intent.putExtra("COLUMN_NAME", column.getName());
            fragment.startActivityForResult(intent, GhostMarketFragment.REQUEST_CODE);
        } else {
            LoginDialogFragment dialogFragment = new LoginDialogFragment();
            dialogFragment.show(fragment.getFragmentManager(), "login_dialog_fragment");
        }
    }
}

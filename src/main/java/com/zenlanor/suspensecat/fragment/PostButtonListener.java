package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.view.activity.PostActivity;

class PostButtonListener implements View.OnClickListener {
    final GhostMarketFragment fragment;

    PostButtonListener(GhostMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An empty token means the user is not logged in, so the login dialog is shown instead of
        // the post screen.
        if (!TextUtils.isEmpty(CatApplication.getToken())) {
            Intent intent = new Intent(fragment.getContext(), PostActivity.class);
            // The column is taken from ghostMarketColumns at the pager's current index. The result
            // comes back with request code 1124.
            intent.putExtra("COLUMN_ID", fragment.ghostMarketColumns.get(fragment.viewPager.getCurrentItem()).getId());
            intent.putExtra("COLUMN_NAME", fragment.ghostMarketColumns.get(fragment.viewPager.getCurrentItem()).getName());
            fragment.startActivityForResult(intent, 1124);
        } else {
            LoginDialogFragment dialogFragment = new LoginDialogFragment();
            dialogFragment.show(fragment.getFragmentManager(), "login_dialog_fragment");
        }
    }
}

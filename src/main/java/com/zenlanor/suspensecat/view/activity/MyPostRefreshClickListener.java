/*
 * Reloads the user's posts from page 1 on click, 20 per page with the current token.
 * MyPostListCallback then replaces the list instead of appending to it.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class MyPostRefreshClickListener implements View.OnClickListener {
    final MyPostActivity activity;

    MyPostRefreshClickListener(MyPostActivity myPostActivity) {
        this.activity = myPostActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadPosts(1, 20, CatApplication.getToken());
    }
}

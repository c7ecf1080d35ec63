/*
 * Reloads DiscussMessageFragment's comments from page 1 with the current CatApplication token
 * whenever the bound view is clicked.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class CommentReloadClickListener implements View.OnClickListener{
    final DiscussMessageFragment fragment;

    CommentReloadClickListener(DiscussMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadComments(CatApplication.getToken(),1);
    }
}

package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.view.activity.CommentContentActivity;

class CommentItemClickListener
        implements BaseQuickAdapter.OnItemClickListener {
    final ComicCommentsFragment commentFragment;

    CommentItemClickListener(ComicCommentsFragment paramComicCommentsFragment) {
        this.commentFragment = paramComicCommentsFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter paramBaseQuickAdapter, View paramView, int paramInt) {
        // Recorded on the fragment before launch; the result comes back with request code 1121.
        this.commentFragment.clickedPosition = paramInt;

        // Every adapter item must be a CommentInfo, or this cast throws.
        CommentInfo localCommentInfo = (CommentInfo) paramBaseQuickAdapter.getData().get(paramInt);
        Intent localIntent = new Intent(this.commentFragment.getContext(), CommentContentActivity.class);
        localIntent.putExtra("COMMENT_INFO", localCommentInfo);
        this.commentFragment.startActivityForResult(localIntent, ComicCommentsFragment.REQUEST_CODE_COMMENT);
    }
}

/*
 * Opens the full comment screen when a row of the comment list is tapped, passing the tapped
 * CommentInfo and starting the activity so that a result comes back under REQUEST_CODE_COMMENT.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.view.activity.CommentContentActivity;

class CommentItemClickListener
        implements BaseQuickAdapter.OnItemClickListener {
    final ComicCommentsFragment commentFragment;

    CommentItemClickListener(ComicCommentsFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped adapter index is stored on the fragment before the activity starts.
        this.commentFragment.clickedPosition = position;

        // The cast expects every item in this adapter's data to be a CommentInfo.
        CommentInfo commentInfo = (CommentInfo) adapter.getData().get(position);
        Intent intent = new Intent(this.commentFragment.getContext(), CommentContentActivity.class);
        intent.putExtra("COMMENT_INFO", commentInfo);
        // Starting from the fragment rather than its activity delivers the result to the
        // fragment's onActivityResult.
        this.commentFragment.startActivityForResult(intent, ComicCommentsFragment.REQUEST_CODE_COMMENT);
    }
}

/*
 * Runs a confirmed deletion of a comic comment from the dialog built by
 * ComicCommentItemChildClickListener. It logs an analytics event, asks ComicContentActivity to
 * delete the comment at the stored adapter position using the current token, and then closes the
 * dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.umeng.analytics.MobclickAgent;

class ComicCommentDeleteConfirmListener implements View.OnClickListener {
    final ComicCommentItemChildClickListener activity;
    final BaseQuickAdapter adapter;
    final AlertDialog dialog;
    final int position;

    ComicCommentDeleteConfirmListener(ComicCommentItemChildClickListener comicCommentItemChildClickListener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        this.activity = comicCommentItemChildClickListener;
        this.adapter = baseQuickAdapter;
        this.position = position;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.activity.getApplicationContext(), "comic_content_comment_action", "删除评论");
        // The position is fixed when the dialog is built, but the comment id is read from the
        // adapter only when the confirm button is pressed.
        this.activity.activity.deleteComment(CatApplication.getToken(), ((CommentInfo) this.adapter.getItem(this.position)).getId());
        this.dialog.dismiss();
    }
}

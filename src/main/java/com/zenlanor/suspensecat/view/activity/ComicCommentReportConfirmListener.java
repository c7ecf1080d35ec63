/*
 * Runs a confirmed report of a comic comment. It logs the analytics event labelled as a comment
 * report, asks ComicContentActivity to report the comment at the stored position with the current
 * token, and then dismisses the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.umeng.analytics.MobclickAgent;

class ComicCommentReportConfirmListener implements View.OnClickListener {
    final ComicCommentItemChildClickListener activity;
    final BaseQuickAdapter adapter;
    final AlertDialog dialog;
    final int position;

    ComicCommentReportConfirmListener(ComicCommentItemChildClickListener comicCommentItemChildClickListener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        this.activity = comicCommentItemChildClickListener;
        this.adapter = baseQuickAdapter;
        this.position = position;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.activity.getApplicationContext(), "comic_content_comment_action", "举报评论");
        // Unlike the delete confirm, this call passes the position along with the id. That
        // position is the one captured when the dialog was built, not necessarily the row's
        // current place.
        this.activity.activity.reportComment(CatApplication.getToken(), ((CommentInfo) this.adapter.getItem(this.position)).getId(), this.position);
        this.dialog.dismiss();
    }
}

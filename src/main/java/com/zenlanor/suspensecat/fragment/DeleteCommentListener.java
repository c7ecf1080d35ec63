/*
 * Click handler for the delete option in a comment's action dialog: it records an analytics event,
 * asks the comments fragment to delete the comment at the stored position using the current login
 * token, then closes the dialog.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.umeng.analytics.MobclickAgent;

class DeleteCommentListener implements View.OnClickListener {
    final CommentItemChildClickListener parent;
    final BaseQuickAdapter adapter;
    final int position;
    final AlertDialog dialog;

    DeleteCommentListener(CommentItemChildClickListener parent, BaseQuickAdapter adapter, int position, AlertDialog dialog) {
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.parent.fragment.getActivity().getApplicationContext(), "comic_detail_comment_action", "删除评论");

        // The position was fixed when the dialog was built, but the comment id is looked up in the
        // adapter only now, at click time.
        this.parent.fragment.deleteComment(CatApplication.getToken(), ((CommentInfo) this.adapter.getItem(this.position)).getId());
        this.dialog.dismiss();
    }
}

/*
 * Report counterpart of DiscussListDeleteConfirmListener: it builds no request itself, but hands
 * the token, comment id and row position to the fragment it reaches through the parent listener.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.DisscussMessageInfo;

/**
 * Confirm button of the report dialog from CommentChildClickListener. The row position is fixed
 * when the dialog opens.
 */
class DiscussListReportConfirmListener implements View.OnClickListener {
    final CommentChildClickListener parent;
    final BaseQuickAdapter adapter;
    /**
     * Captured when the dialog is built and passed on to reportComment, so a list change while the
     * dialog is open makes it point at a different row.
     */
    final int position;
    final AlertDialog dialog;

    DiscussListReportConfirmListener(CommentChildClickListener parent, BaseQuickAdapter adapter, int position, AlertDialog dialog) {
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up by the stored position at click time, and its id goes to
        // reportComment before the dialog closes.
        parent.fragment.reportComment(CatApplication.getToken(), ((DisscussMessageInfo) adapter.getItem(position)).getId(), position);
        dialog.dismiss();
    }
}

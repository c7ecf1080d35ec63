/*
 * Handles taps on child views inside comment rows of a market post. The action button opens one
 * confirmation dialog built from the same layout. It offers deletion when a token is present and
 * the comment's author id equals the activity's user id, and reporting in every other case. The
 * like area sends a like for that row's comment.
 */
package com.zenlanor.suspensecat.view.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;

class CommentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MarketPostContentActivity activity;

    public CommentItemChildClickListener(MarketPostContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ib_action:
                MarketPostCommentInfo comment = (MarketPostCommentInfo) adapter.getItem(position);
                // The token check runs first, so userId is parsed only for signed-in users; a
                // userId that is not a plain number would throw NumberFormatException here.
                if (!TextUtils.isEmpty(CatApplication.getToken()) && comment.getUserId() == Long.parseLong(activity.userId)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogContent = View.inflate(activity, R.layout.dialog_management_delete, null);
                    builder.setView(dialogContent);
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    // A transparent window background leaves the inflated layout to draw the
                    // dialog's visible shape.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView desc = dialogContent.findViewById(R.id.tv_desc);
                    desc.setText("确定要删除评论吗？");

                    Button cancel = dialogContent.findViewById(R.id.btn_cancel);
                    Button confirm = dialogContent.findViewById(R.id.btn_confirm);
                    cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
                    // The confirm listener gets the tapped comment and the dialog it must act on.
                    confirm.setOnClickListener(new MarketCommentDeleteClickListener(this, comment, dialog));
                    dialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogContent = View.inflate(activity, R.layout.dialog_management_delete, null);
                    builder.setView(dialogContent);
                    builder.setCancelable(true);
                    AlertDialog dialog =  builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView desc = dialogContent.findViewById(R.id.tv_desc);
                    desc.setText("确定要举报评论吗？");
                    Button cancel = dialogContent.findViewById(R.id.btn_cancel);
                    Button confirm = dialogContent.findViewById(R.id.btn_confirm);
                    // Unlike the delete branch, cancel here uses CancelDialogClickListener.
                    cancel.setOnClickListener(new CancelDialogClickListener(this, dialog));
                    confirm.setOnClickListener(new MarketCommentReportClickListener(this, comment, dialog));
                    dialog.show();
                }
                break;

            case R.id.ll_scream:
                // Likes the comment in this row, using the current token.
                activity.likeComment(((MarketPostCommentInfo) adapter.getItem(position)).getId(), CatApplication.getToken());
                break;
        }
    }
}

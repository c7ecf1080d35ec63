/*
 * Handles taps inside reply rows on a post comment screen. Without a token, any tap opens the
 * login dialog. With one, the action button opens a confirm dialog: delete when the reply belongs
 * to the current user, report otherwise. Each dialog gets its own cancel and confirm listeners,
 * built from this listener, the adapter, the position and the dialog. The like button sends a like
 * only if the user has not yet liked that reply.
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
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.umeng.analytics.MobclickAgent;

class PostCommentChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final PostCommentContentActivity activity;

    PostCommentChildClickListener(PostCommentContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Login is checked before the view id, so a signed-out user sees the login dialog
        // whichever child view was tapped.
        if (!TextUtils.isEmpty(CatApplication.getToken())) {
            switch (view.getId()) {
                case R.id.ib_action:
                    if (TextUtils.isEmpty(CatApplication.getToken())) {
                        LoginDialogFragment fragment = new LoginDialogFragment();
                        fragment.show(activity.getSupportFragmentManager(), "login_dialog_fragment");
                    } else {
                        // Ownership is decided by comparing the reply's user id with
                        // currentUserId, which must parse as a number.
                        if (((MarketPostCommentReplyInfo) adapter.getItem(position)).getUserId() == Long.parseLong(activity.currentUserId)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View dialogView = View.inflate(activity, R.layout.dialog_management_delete, null);
                            builder.setView(dialogView);
                            builder.setCancelable(true);
                            AlertDialog dialog = builder.create();
                            // A transparent window background lets the inflated layout's own shape
                            // show instead of the default dialog frame.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView deleteTitle = dialogView.findViewById(R.id.tv_desc);
                            Button dismiss = dialogView.findViewById(R.id.btn_cancel);
                            Button delete = dialogView.findViewById(R.id.btn_confirm);
                            deleteTitle.setText("确定删除评论吗？");
                            dismiss.setOnClickListener(new ReplyCancelClickListener(this, dialog));
                            // The confirm listener receives the adapter and position so that it
                            // can locate this exact reply.
                            delete.setOnClickListener(new PostReplyDeleteClickListener(this, adapter, position, dialog));
                            dialog.show();
                        } else {
                            // This uses the same layout as the delete dialog, with a report title
                            // and report listeners.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View dialogView = View.inflate(activity, R.layout.dialog_management_delete, null);
                            builder.setView(dialogView);
                            builder.setCancelable(true);
                            AlertDialog dialog = builder.create();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView reportTitle = dialogView.findViewById(R.id.tv_desc);
                            Button cancel = dialogView.findViewById(R.id.btn_cancel);
                            Button report = dialogView.findViewById(R.id.btn_confirm);
                            reportTitle.setText("确定举报评论吗？");
                            cancel.setOnClickListener(new ReplyDialogDismissListener(this, dialog));
                            report.setOnClickListener(new PostReplyReportClickListener(this, adapter, position, dialog));
                            dialog.show();
                        }
                    }
                    break;
                case R.id.tv_comment_up:
                    // Replies already liked are skipped, so a repeat tap sends no second like; the
                    // comment id, reply id and row position are passed along.
                    if (!((MarketPostCommentReplyInfo) adapter.getItem(position)).isUserLike()) {
                        MobclickAgent.onEvent(activity.getApplicationContext(), "comment_replay_action", "回复点赞");
                        activity.likeReply(CatApplication.getToken(), activity.commentInfo.getId(), ((MarketPostCommentReplyInfo) adapter.getItem(position)).getId(), position);
                    }
                    break;
            }
        } else {
            LoginDialogFragment fragment = new LoginDialogFragment();
            fragment.show(activity.getSupportFragmentManager(), "login_dialog_fragment");
        }
    }
}

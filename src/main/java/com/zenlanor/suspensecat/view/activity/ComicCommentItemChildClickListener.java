/*
 * Handles taps on child views inside the comic comment rows of ComicContentActivity. When there is
 * no login token, every tap opens a login dialog instead. Otherwise the action button opens a
 * confirmation dialog whose buttons get either the delete or the report listener pair, and the
 * thumbs-up view sends a praise request. The confirm listeners reach back through this object's
 * activity field to call the activity's network methods, so the adapter, the position and the
 * dialog are handed to them when they are created.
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
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.umeng.analytics.MobclickAgent;

class ComicCommentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ComicContentActivity activity;

    ComicCommentItemChildClickListener(ComicContentActivity comicContentActivity) {
        this.activity = comicContentActivity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This check runs before the view id is looked at, so a null or empty token prompts login
        // even for a tap that would otherwise do nothing, such as praising an already praised
        // comment.
        if (TextUtils.isEmpty(CatApplication.getToken())) {
            new LoginDialogFragment().show(this.activity.getSupportFragmentManager(), "login_dialog_fragment");
            return;
        }
        switch (view.getId()) {
            case R.id.ib_action:
                // own comments can be deleted, others' can be reported once
                if (((CommentInfo) adapter.getItem(position)).isPublished()) {
                    // Both branches build the same dialog layout; only the question text and the
                    // cancel/confirm listener pair differ. The dialog is cancelable, so the back
                    // key closes it without sending a request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    View dialogView = View.inflate(this.activity, R.layout.dialog_management_delete, null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    // The transparent window background means only the inflated layout draws the
                    // dialog's background.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((TextView) dialogView.findViewById(R.id.tv_desc)).setText("确定删除评论吗？");
                    Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
                    Button confirmButton = dialogView.findViewById(R.id.btn_confirm);
                    cancelButton.setOnClickListener(new ComicCommentDeleteCancelListener(this, dialog));
                    confirmButton.setOnClickListener(new ComicCommentDeleteConfirmListener(this, adapter, position, dialog));
                    dialog.show();
                    return;
                } else if (!((CommentInfo) adapter.getItem(position)).isReported()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    View dialogView = View.inflate(this.activity, R.layout.dialog_management_delete, null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((TextView) dialogView.findViewById(R.id.tv_desc)).setText("确定举报评论吗？");
                    Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
                    Button confirmButton = dialogView.findViewById(R.id.btn_confirm);
                    cancelButton.setOnClickListener(new ComicCommentReportCancelListener(this, dialog));
                    confirmButton.setOnClickListener(new ComicCommentReportConfirmListener(this, adapter, position, dialog));
                    dialog.show();
                    return;
                } else {
                    return;
                }
            case R.id.tv_comment_up:
                // A comment that is already praised is ignored, so repeated taps do not send
                // another praise request. Both the comment id and the row position are passed to
                // the activity.
                if (!((CommentInfo) adapter.getItem(position)).isPraised()) {
                    MobclickAgent.onEvent(this.activity.getApplicationContext(), "comic_content_comment_action", "评论点赞");
                    this.activity.praiseComment(CatApplication.getToken(), ((CommentInfo) adapter.getItem(position)).getId(), position);
                    return;
                }
                return;
            // Taps on any other child view id are ignored.
            default:
                return;
        }
    }
}

/*
 * Routes taps on the child views of a reply row to the comment activity. A praise goes straight to
 * activity.praiseReplay. Delete and report first open a confirmation dialog built from one shared
 * layout, and its buttons receive small listener classes that carry out or cancel the action. Each
 * check casts the tapped item to CommentReplayContentInfo, so the adapter must hold only that
 * type. Child ids other than the two handled ones fall through the switch and do nothing.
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
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles taps on the child views of a reply row. tv_comment_up praises the reply. ib_action
 * deletes it if it is published, or reports it otherwise. Every action needs a non-empty token;
 * without one, the login dialog is shown instead.
 */
class CommentReplayItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final CommentContentActivity activity;

    /**
     * The activity supplies the requests, the fragment manager for the login dialog and the
     * context for the dialogs.
     */
    CommentReplayItemChildClickListener(final CommentContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        // One token check covers all child views. A null or empty token skips the switch and falls
        // through to the login dialog.
        if (!TextUtils.isEmpty(CatApplication.getToken())) {
            switch (view.getId()) {
                case R.id.tv_comment_up:// 回复点赞
                    // The praise request is sent only for a reply that is not yet praised, so
                    // tapping an already praised reply does nothing.
                    if (!((CommentReplayContentInfo) adapter.getItem(position)).isPraised()) {
                        // The analytics event is recorded before the request is sent, so it counts
                        // praise taps, not successful praises.
                        MobclickAgent.onEvent(
                                activity.getApplicationContext(), "comment_replay_action",
                                "回复点赞");
                        // The position goes along with the request so the row at that index can be
                        // updated once the request succeeds.
                        activity.praiseReplay(CatApplication.getToken(),
                                activity.commentInfo.getId(),
                                ((CommentReplayContentInfo) adapter.getItem(position)).getId(),
                                position);
                    }
                    break;
                case R.id.ib_action:// 回复管理
                    if (TextUtils.isEmpty(CatApplication.getToken())) {
                        new LoginDialogFragment().show(activity.getSupportFragmentManager(),
                                "login_dialog_fragment");
                    } else {
                        // Published replies get the delete dialog. All others get the report
                        // dialog, but only if not already reported.
                        if (((CommentReplayContentInfo) adapter.getItem(position)).isPublished()) {
                            // 删除
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View dialogView = View
                                    .inflate(activity, R.layout.dialog_management_delete, null);
                            builder.setView(dialogView);
                            // A cancelable dialog can also be closed with the back key, and then
                            // neither button listener runs.
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            // The transparent window background leaves only the inflated layout's
                            // own background visible.
                            dialog.getWindow()
                                    .setBackgroundDrawable(
                                            new ColorDrawable(Color.TRANSPARENT));
                            TextView descView = dialogView
                                    .findViewById(R.id.tv_desc);
                            // Only this description text tells the delete dialog from the report
                            // dialog. Both use the same layout and the same button ids.
                            descView.setText("确定删除评论吗？");
                            Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
                            Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
                            // Both listeners receive this listener and the dialog so they can
                            // close it. The confirm listener also gets the adapter and position to
                            // act on that row.
                            cancelBtn.setOnClickListener(
                                    new CommentReplayDeleteCancelListener(this, dialog));
                            confirmBtn.setOnClickListener(
                                    new CommentReplayDeleteConfirmListener(this, adapter, position,
                                            dialog));
                            // The dialog is shown only after both listeners are attached, so the
                            // buttons work from the first tap.
                            dialog.show();
                        } else {
                            // An already reported reply gets no dialog, so the tap does nothing.
                            if (!((CommentReplayContentInfo) adapter.getItem(position)).isReported()) {
                                // 举报
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                View dialogView = View
                                        .inflate(activity, R.layout.dialog_management_delete, null);
                                builder.setView(dialogView);
                                builder.setCancelable(true);
                                final AlertDialog dialog = builder.create();
                                dialog.getWindow()
                                        .setBackgroundDrawable(
                                                new ColorDrawable(Color.TRANSPARENT));
                                TextView descView = dialogView
                                        .findViewById(R.id.tv_desc);
                                descView.setText("确定举报评论吗？");
                                Button cancelBtn = dialogView.findViewById(R.id.btn_cancel);
                                Button confirmBtn = dialogView.findViewById(R.id.btn_confirm);
                                cancelBtn.setOnClickListener(
                                        new CommentReplayReportCancelListener(this, dialog));
                                // Like the delete confirm listener, this one gets the adapter and
                                // position so it can act on the reported row.
                                confirmBtn.setOnClickListener(
                                        new CommentReplayReportConfirmListener(this, adapter,
                                                position, dialog));
                                dialog.show();
                            }
                        }
                    }
                    break;
            }
        } else {
            // Without a token the login dialog opens, whichever child view was tapped.
            new LoginDialogFragment().show(activity.getSupportFragmentManager(),
                    "login_dialog_fragment");
        }
    }
}

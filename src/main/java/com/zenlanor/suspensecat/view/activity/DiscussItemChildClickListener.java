/*
 * Handles taps on the praise and action buttons inside a reply row of
 * DiscussMessageContentActivity. A tap without a token opens the login dialog instead. Praise
 * calls the activity's praiseReply with the discussion id, the reply id and the row position,
 * unless the reply is already praised. The action button opens a confirmation dialog: delete for a
 * published reply, report for one not yet reported, and nothing for one already reported. The
 * confirm listener receives the adapter, position and dialog.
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

class DiscussItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
	final DiscussMessageContentActivity activity;

	DiscussItemChildClickListener(DiscussMessageContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
		// The token is checked before the view id is read, so a tap on any child, even one not
		// handled below, opens login when signed out.
		if (!TextUtils.isEmpty(CatApplication.getToken())) {
			switch (view.getId()) {
				case R.id.tv_comment_up:
					if (!((CommentReplayContentInfo) adapter.getItem(position)).isPraised()) {
						activity.praiseReply(CatApplication.getToken(), activity.discussMessageInfo.getId(),
								((CommentReplayContentInfo) adapter.getItem(position)).getId(), position);
					}
					break;
				case R.id.ib_action:
					// Both dialogs share one layout; only the description text and the confirm
					// listener differ, and cancel only dismisses.
					if (((CommentReplayContentInfo) adapter.getItem(position)).isPublished()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						final View dialogView = View.inflate(activity, R.layout.dialog_management_delete, null);
						builder.setView(dialogView);
						builder.setCancelable(true);
						final AlertDialog dialog = builder.create();
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						TextView desc = dialogView.findViewById(R.id.tv_desc);
						desc.setText("确定删除评论吗？");
						Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
						Button btn_confirm = dialogView.findViewById(R.id.btn_confirm);
						btn_cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
						btn_confirm.setOnClickListener(new DiscussReplyDeleteClickListener(this, adapter, position, dialog));
						dialog.show();
					} else if (!((CommentReplayContentInfo) adapter.getItem(position)).isReported()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						final View dialogView = View.inflate(activity, R.layout.dialog_management_delete, null);
						builder.setView(dialogView);
						builder.setCancelable(true);
						final AlertDialog dialog = builder.create();
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						TextView desc = dialogView.findViewById(R.id.tv_desc);
						desc.setText("确定举报评论吗？");
						Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
						Button btn_confirm = dialogView.findViewById(R.id.btn_confirm);
						btn_cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
						btn_confirm.setOnClickListener(new DiscussReplyReportClickListener(this, adapter, position, dialog));
						dialog.show();
					}
					break;
				default:
					break;
			}
		} else {
			LoginDialogFragment dialogFragment = new LoginDialogFragment();
			dialogFragment.show(activity.getSupportFragmentManager(), "login_dialog_fragment");
		}
	}
}

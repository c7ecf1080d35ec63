/*
 * Together with DiscussListDeleteCancelListener it forms the two buttons of one delete dialog.
 * This one reaches the fragment through the parent click listener and passes it the token and the
 * comment id.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.DisscussMessageInfo;

/**
 * Confirm button of the delete-comment dialog. It deletes the comment at the captured position
 * using the current login token, then closes the dialog. The position must still match the adapter
 * item when clicked.
 */
class DiscussListDeleteConfirmListener implements View.OnClickListener {
	final CommentChildClickListener parent;
	final BaseQuickAdapter adapter;
	final int position;
	final AlertDialog dialog;

	DiscussListDeleteConfirmListener(
			CommentChildClickListener parent,
			BaseQuickAdapter adapter,
			int position,
			AlertDialog dialog) {
		this.parent = parent;
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The adapter item is cast to DisscussMessageInfo and used without a null check, so the
		// adapter must hold that type and the position must still be in range.
		parent.fragment.deleteComment(CatApplication.getToken(), ((DisscussMessageInfo) adapter.getItem(position)).getId());
		dialog.dismiss();
	}
}

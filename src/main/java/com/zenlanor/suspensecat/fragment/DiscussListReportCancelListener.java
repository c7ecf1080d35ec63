/*
 * Cancel button of the report dialog opened from CommentChildClickListener: a click closes the
 * dialog and reports nothing.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog; parent is held but not used here.
 */
class DiscussListReportCancelListener implements View.OnClickListener {
	final CommentChildClickListener parent;
	final AlertDialog dialog;

	DiscussListReportCancelListener(CommentChildClickListener parent, AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

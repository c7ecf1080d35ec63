/*
 * Handles the bookshelf delete button. With an empty shelf it does nothing, and with no comic
 * selected it shows a toast. Otherwise it opens a confirm dialog whose cancel and confirm buttons
 * each get their own listener along with the dialog.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.ToastUtils;

class BookshelfDeleteClickListener implements View.OnClickListener {
	final BookshelfFragment fragment;

	BookshelfDeleteClickListener(BookshelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An empty list ends the click here, so neither the toast nor the dialog appears.
		if (fragment.adapter.getData().size() > 0) {
			if (fragment.adapter.getSelectedCount() == 0) {
				ToastUtils.showLong(fragment.getActivity(), "请选择漫画");
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.Theme_dialog);
				View view = View.inflate(fragment.getActivity(), R.layout.dialog_management_delete, null);
				builder.setView(view);
				// Back presses and outside taps cannot close the dialog, so only its two buttons
				// can.
				builder.setCancelable(false);
				final AlertDialog dialog = builder.create();
				Button cancelBtn = view.findViewById(R.id.btn_cancel);
				Button confirmBtn = view.findViewById(R.id.btn_confirm);
				cancelBtn.setOnClickListener(new DismissDialogListener(this, dialog));
				confirmBtn.setOnClickListener(new ConfirmClickListener(this, dialog));
				dialog.show();
			}
		}
	}
}

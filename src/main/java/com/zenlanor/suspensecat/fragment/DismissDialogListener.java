/*
 * Cancel button of a bookshelf delete dialog: a tap only closes the dialog it was built with,
 * leaving the shelf and its selection unchanged.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  final BookshelfDeleteClickListener parent;
  final AlertDialog dialog;

  DismissDialogListener(BookshelfDeleteClickListener parent, AlertDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}

/*
 * Confirm button of a bookshelf delete dialog: passes the BookshelfFragment's adapter selection
 * flags and the current token to deleteBookshelfItems, then closes the dialog.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class ConfirmClickListener implements View.OnClickListener {
  final BookshelfDeleteClickListener parent;
  final AlertDialog dialog;

  ConfirmClickListener(BookshelfDeleteClickListener parent, AlertDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The fragment is reached through the delete listener that built the dialog.
    BookshelfFragment owner = parent.fragment;
    owner.deleteBookshelfItems(owner.adapter
        .getSelectedStates(), CatApplication.getToken());
    dialog.dismiss();
  }
}

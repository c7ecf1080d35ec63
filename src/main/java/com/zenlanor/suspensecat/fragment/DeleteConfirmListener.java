package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

/**
 * Confirm button of the read history delete dialog.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener owner;
    final ArrayList selected;
    final AlertDialog dialog;

    DeleteConfirmListener(DeleteClickListener owner, ArrayList selected, AlertDialog dialog) {
        this.owner = owner;
        this.selected = selected;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // selected holds one Boolean per row from getSelectedStates. Deletion runs before the reload
        // so the reloaded list no longer shows the removed rows.
        owner.owner.deleteSelected(selected);
        owner.owner.loadReadHistories();
        dialog.dismiss();
    }
}

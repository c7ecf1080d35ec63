/*
 * Click handler for the reading-history delete action: it counts the selected rows in the owning
 * ReadHistoryFragment's adapter. When at least one row is selected, it shows a confirmation dialog
 * whose confirm button receives that same selection list, while the cancel button gets its own
 * dismiss listener.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteClickListener implements View.OnClickListener {
    final ReadHistoryFragment owner;

    DeleteClickListener(ReadHistoryFragment readHistoryFragment) {
        this.owner = readHistoryFragment;
    }

    @Override
    public void onClick(View view) {
        boolean selected;
        int selectedCount = 0;
        ArrayList selectedList = owner.adapter.getSelectedStates();
        // Each entry is one Boolean per row, and the count is the number of true entries; for
        // example, [true, false, true] gives 2.
        Iterator it = selectedList.iterator();
        while (it.hasNext()) {
            selected = (Boolean) it.next();
            if (selected) {
                selectedCount++;
            }
        }
        // With nothing selected a long toast is shown and no dialog opens.
        if (selectedCount == 0) {
            ToastUtils.showLong(owner.getActivity(), "请选择漫画");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity(), R.style.Theme_dialog);
        View contentView = View.inflate(owner.getActivity(), R.layout.dialog_management_delete, null);
        builder.setView(contentView);
        // Back key and outside taps do not close this dialog.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Button cancelButton = contentView.findViewById(R.id.btn_cancel);
        Button confirmButton = contentView.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
        confirmButton.setOnClickListener(new DeleteConfirmListener(this, selectedList, dialog));
        dialog.show();
    }
}

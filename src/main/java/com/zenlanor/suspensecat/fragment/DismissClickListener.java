/*
 * View click handler that dismisses the given ConfirmDialog on any click.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    DismissClickListener (ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

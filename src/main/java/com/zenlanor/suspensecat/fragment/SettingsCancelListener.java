/*
 * Cancel button of a settings confirmation dialog; it only dismisses the dialog and leaves the
 * settings fragment unchanged.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SettingsCancelListener
        implements View.OnClickListener {
    final SettingFragment settingsFragment;
    final AlertDialog dialog;

    SettingsCancelListener(SettingFragment settingsFragment, AlertDialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

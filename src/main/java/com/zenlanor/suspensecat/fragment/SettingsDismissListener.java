package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A click handler that only dismisses its SettingFragment dialog and does nothing else.
 */
class SettingsDismissListener
        implements View.OnClickListener {
    final SettingFragment settingsFragment;
    final AlertDialog dialog;

    SettingsDismissListener(SettingFragment paramSettingFragment, AlertDialog paramAlertDialog) {
        this.settingsFragment = paramSettingFragment;
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}

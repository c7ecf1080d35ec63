package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SettingsCancelListener
        implements View.OnClickListener {
    final SettingFragment settingsFragment;
    final AlertDialog dialog;

    SettingsCancelListener(SettingFragment paramSettingFragment, AlertDialog paramAlertDialog) {
        this.settingsFragment = paramSettingFragment;
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}

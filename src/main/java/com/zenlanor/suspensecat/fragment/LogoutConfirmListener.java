package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class LogoutConfirmListener
        implements View.OnClickListener {
    final SettingFragment settingsFragment;
    final AlertDialog dialog;

    LogoutConfirmListener(SettingFragment paramSettingFragment, AlertDialog paramAlertDialog) {
        this.settingsFragment = paramSettingFragment;
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        // Passes the current token to the fragment's request, then closes the dialog without
        // waiting for the response.
        this.settingsFragment.requestLogout( CatApplication.getToken());

        this.dialog.dismiss();
    }
}

/*
 * Confirm button of the logout dialog: it asks the settings fragment to send the logout request
 * with the current token, then closes the dialog.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class LogoutConfirmListener
        implements View.OnClickListener {
    final SettingFragment settingsFragment;
    final AlertDialog dialog;

    LogoutConfirmListener(SettingFragment settingsFragment, AlertDialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.settingsFragment.requestLogout( CatApplication.getToken());

        this.dialog.dismiss();
    }
}

/*
 * Click handler that closes a settings dialog when tapped; it only calls dismiss and does nothing
 * else with the settings fragment.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SettingsDismissListener
        implements View.OnClickListener {
    final SettingFragment settingsFragment;
    final AlertDialog dialog;

    SettingsDismissListener(SettingFragment settingsFragment, AlertDialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

/*
 * Dialog button listener for the settings screen that, when pressed, asks SettingFragment to start
 * its storage permission request.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.DialogInterface;

class SettingDialogConfirmListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    SettingDialogConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestStoragePermission();
    }
}

/*
 * Dialog button listener for the settings fragment whose onClick does nothing, so pressing the
 * button only lets the dialog close as AlertDialog buttons do by default.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    EmptyDialogClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

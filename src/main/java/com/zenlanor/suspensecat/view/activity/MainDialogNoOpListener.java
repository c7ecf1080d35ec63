/*
 * Dialog button listener whose click does nothing, so pressing that button has no effect beyond
 * what the dialog does by itself.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.DialogInterface;

class MainDialogNoOpListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

    MainDialogNoOpListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}

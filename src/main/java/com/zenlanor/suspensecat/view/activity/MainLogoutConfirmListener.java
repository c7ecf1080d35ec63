/*
 * Dialog button listener that, whichever button it is attached to, has MainActivity request all of
 * its permissions again.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.DialogInterface;

class MainLogoutConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.requestAllPermissions();
    }

    MainLogoutConfirmListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}

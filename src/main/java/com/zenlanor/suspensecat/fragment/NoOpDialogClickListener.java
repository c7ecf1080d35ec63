/*
 * Dialog button handler whose onClick takes no action, whatever the dialog or button index.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final UserInfoFragment fragment;

    NoOpDialogClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

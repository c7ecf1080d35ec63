/*
 * Dialog button handler that asks UserInfoFragment to request storage permission, whatever button
 * index is passed.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.DialogInterface;

class DialogPositiveListener implements DialogInterface.OnClickListener {

    final UserInfoFragment fragment;

    DialogPositiveListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestStoragePermission();
    }
}

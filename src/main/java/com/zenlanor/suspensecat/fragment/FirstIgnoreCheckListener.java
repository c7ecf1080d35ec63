/*
 * Listener for the ignore checkbox in the update dialog: it copies the box's state into the
 * fragment's ignoreUpdate flag, which FirstIgnoreCancelListener reads when the dialog is
 * cancelled.
 */
package com.zenlanor.suspensecat.fragment;

import android.widget.CompoundButton;

class FirstIgnoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VersionDialogFirstIgnoreListener owner;

    FirstIgnoreCheckListener(VersionDialogFirstIgnoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets the same flag as IgnoreCheckListener, reached through
        // VersionDialogFirstIgnoreListener's callback.
        owner.updateCallback.fragment.ignoreUpdate = isChecked;
    }
}

/*
 * Copies the state of the update dialog's ignore checkbox into the owning fragment's ignoreUpdate
 * flag. UpdateCancelListener reads that flag when the dialog is cancelled.
 */
package com.zenlanor.suspensecat.fragment;

import android.widget.CompoundButton;

class IgnoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VersionDialogIgnoreListener owner;

    IgnoreCheckListener(VersionDialogIgnoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.owner.fragment.ignoreUpdate = isChecked;
    }
}

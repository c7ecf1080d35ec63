/*
 * Copies the update dialog's ignore checkbox state onto the activity, reached through the update
 * callback, where UpdateCancelListener reads it on cancel.
 */
package com.zenlanor.suspensecat.view.activity;

import android.widget.CompoundButton;

class IgnoreUpdateListener implements CompoundButton.OnCheckedChangeListener {

    final UpdateDialogFactory dialogFactory;


    IgnoreUpdateListener(UpdateDialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialogFactory.updateCallback.activity.ignoreUpdate = isChecked;
    }
}

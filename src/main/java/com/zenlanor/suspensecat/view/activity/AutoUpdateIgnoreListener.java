/*
 * Copies the checked state of the update dialog's ignore checkbox into ignoreVersion on the
 * activity, reached through the provider's owning callback.
 */
package com.zenlanor.suspensecat.view.activity;

import android.widget.CompoundButton;

class AutoUpdateIgnoreListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateDialogProvider owner;

    AutoUpdateIgnoreListener(UpdateDialogProvider owner) {
        this.owner=owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton group, boolean isChecked) {
        owner.owner.activity.ignoreVersion = isChecked;
    }
}

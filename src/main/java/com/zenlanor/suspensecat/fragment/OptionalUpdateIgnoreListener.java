package com.zenlanor.suspensecat.fragment;

import android.widget.CompoundButton;

class OptionalUpdateIgnoreListener implements CompoundButton.OnCheckedChangeListener {
    final OptionalUpdateDialogListener owner;

    OptionalUpdateIgnoreListener(OptionalUpdateDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets the same flag as IgnoreCheckListener, reached through OptionalUpdateDialogListener's
        // callback.
        owner.updateCallback.fragment.ignoreUpdate = isChecked;
    }
}

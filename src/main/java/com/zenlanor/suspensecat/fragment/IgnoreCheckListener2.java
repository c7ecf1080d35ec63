package com.zenlanor.suspensecat.fragment;

import android.widget.CompoundButton;

class IgnoreCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final UpdateDialogListener2 owner;

    IgnoreCheckListener2(UpdateDialogListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets the same flag as IgnoreCheckListener, reached through UpdateDialogListener2's
        // callback.
        owner.updateCallback.fragment.ignoreUpdate = isChecked;
    }
}

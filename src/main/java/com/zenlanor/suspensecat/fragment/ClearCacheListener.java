/*
 * Click handler for the clear-cache confirmation dialog: it wipes the app's cache, resets the
 * settings screen's cache-size label and closes the dialog.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.util.CacheUtils;

class ClearCacheListener
        implements View.OnClickListener {
    final SettingFragment settingsFragment;
    final AlertDialog dialog;

    ClearCacheListener(SettingFragment settingsFragment, AlertDialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CacheUtils.clearAllCache(this.settingsFragment.getActivity().getApplicationContext());
        // The label is set straight to 0KB and is not measured again after clearing.
        this.settingsFragment.cacheText.setText("0KB");
        this.dialog.dismiss();
    }
}

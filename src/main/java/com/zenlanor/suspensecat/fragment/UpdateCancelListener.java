/*
 * When the update dialog is cancelled with the ignore box ticked, this stores the offered version
 * code under the ignored-version preference key with a leading comma. For example, version 12 is
 * stored as ",12".
 */
package com.zenlanor.suspensecat.fragment;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;

class UpdateCancelListener implements OnCancelListener {
    final UpdateCheckCallback owner;

    UpdateCancelListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if (owner.fragment.ignoreUpdate) {
            PrefsHelper.put(owner.fragment.getActivity(), ApiConfig.getIgnoredVersionCodeKey(), "," + owner.fragment.updateInfo.getVersionCode());
        }
    }
}

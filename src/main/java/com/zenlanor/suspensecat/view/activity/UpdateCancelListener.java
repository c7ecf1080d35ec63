/*
 * When the update dialog is cancelled with the ignore box ticked, saves the version code after a
 * comma under the ignored-version key, for example ",42" for version 42.
 */
package com.zenlanor.suspensecat.view.activity;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;

class UpdateCancelListener implements OnCancelListener {

    final UpdateCheckCallback updateCallback;


    UpdateCancelListener(UpdateCheckCallback updateCallback) {
        this.updateCallback = updateCallback;
    }


    @Override
    public void onCancel() {
        if (updateCallback.activity.ignoreUpdate) {
            PrefsHelper.put(updateCallback.activity, ApiConfig.getIgnoredVersionCodeKey(), "," + updateCallback.activity.updateInfo.getVersionCode());
        }
    }
}

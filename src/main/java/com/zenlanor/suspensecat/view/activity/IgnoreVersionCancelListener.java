/*
 * When the update prompt is cancelled and ignoring this version was chosen, the version code,
 * prefixed with a comma, is saved under the ignored-version preference key.
 */
package com.zenlanor.suspensecat.view.activity;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;

class IgnoreVersionCancelListener implements OnCancelListener {
    final UpdateCheckCallback updateCallback;

    IgnoreVersionCancelListener(UpdateCheckCallback updateCheckCallback) {
        this.updateCallback = updateCheckCallback;
    }

    @Override
    public void onCancel() {
        // ignoreVersion and updateInfo are read from the activity held by the UpdateCheckCallback.
        // When the flag is off, nothing is saved.
        if (this.updateCallback.activity.ignoreVersion) {
            // For a version code of 12 the stored string is ",12", the comma followed by the code
            // alone.
            PrefsHelper.put(this.updateCallback.activity, ApiConfig.getIgnoredVersionCodeKey(), "," + this.updateCallback.activity.updateInfo.getVersionCode());
        }
    }
}

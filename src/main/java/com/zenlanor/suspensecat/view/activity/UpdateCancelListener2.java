package com.zenlanor.suspensecat.view.activity;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;

class UpdateCancelListener2 implements OnCancelListener {
    final UpdateCheckCallback updateCallback;

    UpdateCancelListener2(UpdateCheckCallback updateCheckCallback) {
        this.updateCallback = updateCheckCallback;
    }

    @Override
    public void onCancel() {
        if (this.updateCallback.activity.ignoreVersion) {
            PrefsHelper.put(this.updateCallback.activity, ApiConfig.getIgnoredVersionCodeKey(), "," + this.updateCallback.activity.updateInfo.getVersionCode());
        }
    }
}

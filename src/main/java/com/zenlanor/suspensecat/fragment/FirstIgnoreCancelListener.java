/*
 * Runs when the update dialog is cancelled. If the ignore box was ticked, it stores the offered
 * version code under the ignored-version key, taking both the flag and the version from the
 * fragment behind UpdateCheckCallback.
 */
package com.zenlanor.suspensecat.fragment;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;

class FirstIgnoreCancelListener implements OnCancelListener {
    final UpdateCheckCallback updateCallback;

    FirstIgnoreCancelListener(UpdateCheckCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    @Override
    public void onCancel() {
        // ignoreUpdate is set by FirstIgnoreCheckListener when the checkbox changes; if the box is
        // unticked, cancelling stores nothing.
        if (updateCallback.fragment.ignoreUpdate) {
            // The stored value is ",<versionCode>" and is not appended to earlier entries. For
            // example, 12 is stored as ",12". Splitting that on commas gives "" and "12", which
            // UpdateCheckCallback matches.
            PrefsHelper.put(updateCallback.fragment.getActivity(), ApiConfig.getIgnoredVersionCodeKey(), "," + updateCallback.fragment.updateInfo.getVersionCode());
        }
    }
}

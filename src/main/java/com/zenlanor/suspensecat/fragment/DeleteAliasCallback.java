/*
 * Handles the push service's reply to removing the user alias during logout, logging only the
 * success flag under the "deleteAlias:" tag.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.message.UTrack;

class DeleteAliasCallback
        implements UTrack.ICallBack {
    final LogoutCallback logoutCallback;

    DeleteAliasCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onMessage(boolean isSuccess, String message) {
        LogUtils.error("deleteAlias:", "" + isSuccess);
    }

}

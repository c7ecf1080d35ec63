/*
 * Logs the success flag the push service reports after an alias is removed, as text, and ignores
 * the message argument.
 */
package com.zenlanor.suspensecat.callback;

import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.message.UTrack;

class DeleteAliasCallback implements UTrack.ICallBack {
    @SuppressWarnings("WeakerAccess")
    final ErrorHandlingCallback owner;

    /**
     * Keeps the error callback whose login-expiry handling asked for the alias removal.
     */
    DeleteAliasCallback(com.zenlanor.suspensecat.callback.ErrorHandlingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(boolean isSuccess, String message) {
        LogUtils.error("deleteAlias:", isSuccess + "");
    }
}

/*
 * Handles the push service's reply to binding the user id as an alias during login, logging only
 * the success flag under the "addAlias:" tag.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.message.UTrack;

class AddAliasCallback
        implements UTrack.ICallBack {
    final LoginCallback loginCallback;

    AddAliasCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onMessage(boolean isSuccess, String message) {
        LogUtils.error("addAlias:", "" + isSuccess);
    }

}

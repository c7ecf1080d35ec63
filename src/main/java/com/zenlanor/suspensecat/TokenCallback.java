package com.zenlanor.suspensecat;

import com.zenlanor.suspensecat.util.LogUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.message.IUmengRegisterCallback;

/**
 * Handles the push registration result. On success it logs the device token and adds it as a
 * "deviceToken" common header on the shared OkGo instance, so requests made after registration
 * carry it alongside the headers from initHttp. Failure does nothing.
 */
class TokenCallback implements IUmengRegisterCallback {

    final CatApplication application;

    TokenCallback(CatApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String deviceToken) {
        LogUtils.error("umeng_token", deviceToken);
        HttpHeaders headers = new HttpHeaders();
        headers.put("deviceToken", deviceToken);
        com.lzy.okgo.OkGo.getInstance()
                .init(CatApplication.getInstance())
                .addCommonHeaders(headers);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {

    }
}

// Stand-in written for this project for the Umeng push SDK (com.umeng.message), which Maven Central does not serve.
package com.umeng.message;

/**
 * Receives the result of {@link PushAgent#register(IUmengRegisterCallback)}.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}

/*
 * After the server accepts a new nickname, saves it to local preferences under the user nickname
 * key and closes the screen. onFinish only defers to the base class.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.lzy.okgo.model.Response;

class NicknameUpdateCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ChangeNicknameActivity activity;
    final String nickname;

    NicknameUpdateCallback(ChangeNicknameActivity changeNicknameActivity, Activity activity, boolean showLoading, String nickname) {
        super(activity, showLoading);
        this.activity = changeNicknameActivity;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The nickname given at construction is stored, not one read from the response, so the
        // caller must pass the value that was sent.
        PrefsHelper.put(this.activity, ApiConfig.getUserNicknameKey(), this.nickname);
        this.activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

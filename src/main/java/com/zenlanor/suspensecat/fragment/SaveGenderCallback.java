/*
 * Callback for the save-gender request in UserInfoFragment. The chosen gender is carried in the
 * callback from the moment the request is made, because onSuccess never reads the response body.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;

/**
 * After the server accepts the request, stores gender locally and reloads the user data.
 */
class SaveGenderCallback extends ErrorHandlingCallback<LzyResponse<String>> {

    final UserInfoFragment fragment;
    final String gender;

    SaveGenderCallback(UserInfoFragment fragment, Activity activity, boolean showProgress, String gender) {
        super(activity, showProgress);
        this.fragment = fragment;
        this.gender = gender;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
        // The preference is written only on success, so a failed request leaves the stored value
        // unchanged.
        PrefsHelper.put(fragment.getActivity(), ApiConfig.getUserSexKey(), gender);
        // Runs after the preference write, so anything the refresh reads from preferences already
        // holds the new gender.
        fragment.refreshUserInfoViews();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

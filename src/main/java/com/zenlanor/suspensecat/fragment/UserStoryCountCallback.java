/*
 * Callback for the user-info request. onSuccess reads data.getStoryCount() from the LzyResponse
 * body and writes it to preferences and to the fragment's view, while onFinish only defers to
 * ErrorHandlingCallback.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.UserInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.lzy.okgo.model.Response;

/**
 * Caches the story count under the user circle key and shows the same number in postNumView.
 */
class UserStoryCountCallback extends ErrorHandlingCallback<LzyResponse<UserInfo>> {
    final UserInfoFragment fragment;

    UserStoryCountCallback(UserInfoFragment fragment, Activity context, boolean showLoading) {
        super(context, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<LzyResponse<UserInfo>> response) {
        // The preference and the text view are both written from the same response field, so they
        // always agree.
        PrefsHelper.put(fragment.getActivity(), ApiConfig.getUserCircleKey(), Integer.valueOf(response.body().data.getStoryCount()));
        fragment.postNumView.setText(String.valueOf(response.body().data.getStoryCount()));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

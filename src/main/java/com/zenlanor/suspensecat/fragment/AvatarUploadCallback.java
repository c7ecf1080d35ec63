/*
 * Handles the reply to a head portrait upload made from UserInfoFragment. On success the returned
 * url is drawn as a circle into the fragment's userHeadView and saved in preferences, and after
 * any outcome the picture selector's cache files are deleted. ErrorHandlingCallback receives the
 * activity and the progress flag.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.luck.picture.lib.tools.PictureFileUtils;

/**
 * Shows the head portrait url returned by the server and stores it locally.
 */
class AvatarUploadCallback extends ErrorHandlingCallback<LzyResponse<String>> {

    /**
     * Supplies the activity for Glide, preferences and the cache cleanup, and also the target
     * image view.
     */
    final UserInfoFragment fragment;

    AvatarUploadCallback(UserInfoFragment fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
        String url = response.body().data;
        // centerCrop fills the view before circleCrop cuts it round, and dontAnimate shows the
        // picture without a fade.
        GlideApp.with(fragment.getActivity())
                .load(url)
                .centerCrop()
                .dontAnimate()
                .circleCrop()
                .into(fragment.userHeadView);
        // The url is stored only on success, so a failed upload keeps the previously stored one.
        PrefsHelper.put(fragment.getActivity(), ApiConfig.getUserHeadPortraitKey(), url);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The picture cache is cleared in onFinish, so it is removed whether the upload succeeded
        // or failed.
        PictureFileUtils.deleteCacheDirFile(fragment.getActivity());
    }
}

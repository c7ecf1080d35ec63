/*
 * Handles the banner-list response for RecommendFragment. On success it replaces the fragment's
 * shared bannerInfos list with the returned items. When that list is not empty, it passes their
 * web image URLs to the fragment's banner and starts it. Errors and completion use
 * ErrorHandlingCallback's handling.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.BannerInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;

import java.util.ArrayList;

class BannerLoadCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<BannerInfo>>> {

    final RecommendFragment parent;
    BannerLoadCallback(RecommendFragment parent, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.parent = parent;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<LzyResponse<ArrayList<BannerInfo>>> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<ArrayList<BannerInfo>>> response) {
        // Clearing before addAll makes the list mirror the latest response instead of growing on
        // each load, and keeps the same list instance the fragment holds.
        parent.bannerInfos.clear();
        parent.bannerInfos.addAll(response.body().data);
        // Three returned banners give three URLs in the same order, so banner index i matches
        // bannerInfos index i. An empty response clears the list but leaves the banner untouched.
        if (parent.bannerInfos.size() > 0) {
            ArrayList<String> images = new ArrayList<>();
            for (BannerInfo bannerInfo : parent.bannerInfos) {
                images.add(bannerInfo.getWebImgUrl());
            }
            parent.banner.setImages(images);
            parent.banner.start();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

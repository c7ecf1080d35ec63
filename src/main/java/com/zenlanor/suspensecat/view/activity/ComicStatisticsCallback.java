/*
 * The success handler is empty, so a statistics response changes nothing on screen. Only
 * ErrorHandlingCallback's error and finish behaviour applies. None of the methods here read the
 * stored activity.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ClassicTag;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * Statistics request callback for ComicContentActivity. baseActivity and showDiaog go unchanged to
 * ErrorHandlingCallback.
 */
class ComicStatisticsCallback extends ErrorHandlingCallback<LzyResponse<ClassicTag>> {
    private final ComicContentActivity activity;

    public ComicStatisticsCallback(ComicContentActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ClassicTag>> response) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

/*
 * Callback for the next-chapter check in ComicContentActivity. Success switches the reader footer
 * to chapter navigation. One specific error means there is no next chapter and makes the activity
 * call loadChapterDetail with the stored id. All other errors leave the screen unchanged.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.view.View;

import com.zenlanor.suspensecat.bean.SimpleComicInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * Checks for a chapter after the current one. chapterId holds the comic id the caller passes, so
 * that at the last chapter the comics related to it can be loaded.
 */
class AdjacentChapterCallback extends ErrorHandlingCallback<LzyResponse<SimpleComicInfo>> {
    private final ComicContentActivity activity;
    private final long chapterId;

    /**
     * baseActivity and showDiaog are handed to ErrorHandlingCallback. activity is the screen whose
     * views this callback changes.
     */
    public AdjacentChapterCallback(ComicContentActivity activity, Activity baseActivity, boolean showDiaog, long chapterId) {
        super(baseActivity, showDiaog);
        this.activity = activity;
        this.chapterId = chapterId;
    }

    @Override
    public void onError(Response<LzyResponse<SimpleComicInfo>> response) {
        Throwable throwable = response.getException();
        // Only an IllegalStateException with exactly this message loads the related comics. Any
        // other failure leads to no action in this method.
        if (throwable != null && throwable instanceof IllegalStateException && throwable.getMessage().equals("已是最后一话")) {
            // The stored id is passed to loadChapterDetail unchanged.
            activity.loadChapterDetail(chapterId);
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<SimpleComicInfo>> response) {
        // Success shows chapter navigation and hides the last-chapter recommendations.
        // ComicRecommendCallback does the reverse.
        activity.footerNavi.setVisibility(View.VISIBLE);
        activity.lastChapterNote.setVisibility(View.GONE);
        activity.recommendList.setVisibility(View.GONE);
    }
}

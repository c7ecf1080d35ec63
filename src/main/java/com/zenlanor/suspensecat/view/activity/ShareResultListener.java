/*
 * Receives the outcome of a share started from MarketPostContentActivity. Each stage is logged
 * under the tag "share". A failure shows the throwable's message as a long toast, and a cancel
 * shows a fixed long toast; start and success only log.
 */
package com.zenlanor.suspensecat.view.activity;

import android.widget.Toast;

import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final MarketPostContentActivity activity;

    ShareResultListener(final MarketPostContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The start log includes the platform's name; the other callbacks log fixed text only.
        LogUtils.error("share", share_media.getName() + "开始了");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        LogUtils.error("share", "成功了");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtils.error("share", "失败了");
        // The toast uses the activity as its context and shows the raw message of the error from
        // the sharing library.
        ToastUtils.showLong(activity, throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LogUtils.error("share", "取消了");
        Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
    }
}

// Stand-in written for this project for the Umeng share SDK (com.umeng.socialize), which Maven Central does not serve.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of a web page. With no share service to hand it to, {@link #open()} shares to the
 * first platform of the display list and reports the start and the result to the callback.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (callback == null || displayList.length == 0) {
            return;
        }
        SHARE_MEDIA platform = displayList[0];
        callback.onStart(platform);
        // Both calls run at once on the calling thread with no share panel shown, and onError and
        // onCancel never come.
        callback.onResult(platform);
    }
}

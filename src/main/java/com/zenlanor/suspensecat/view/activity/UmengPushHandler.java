/*
 * Waits for message 1124, then opens the stored push intent and closes the activity. Other
 * messages are ignored.
 */
package com.zenlanor.suspensecat.view.activity;

import android.os.Handler;
import android.os.Message;

class UmengPushHandler extends Handler {
    private final UmengSystemPushActivity activity;
    UmengPushHandler(UmengSystemPushActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1124) {
            activity.startActivity(activity.pushIntent);
            activity.finish();
        }
    }
}

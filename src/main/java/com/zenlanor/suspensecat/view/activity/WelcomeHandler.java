/*
 * Runs on the main thread and reacts only to message 1124, by starting the main screen's intent
 * and finishing the splash.
 */
package com.zenlanor.suspensecat.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On message 1124, sent after the splash delay, opens the main screen and closes the splash.
 */
class WelcomeHandler extends Handler {
    private final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        // Binding to the main looper means handleMessage runs on the UI thread, even when the
        // message is sent from a background thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        if (msg.what == 1124) {
            activity.startActivity(activity.mainIntent);
            activity.finish();
        }
    }
}

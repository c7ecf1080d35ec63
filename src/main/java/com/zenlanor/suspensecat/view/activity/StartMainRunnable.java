/*
 * Waits one second, then posts message 1124 to the push screen's handler.
 */
package com.zenlanor.suspensecat.view.activity;

/**
 * Waits 1000 ms, then sends message 1124 to the push screen's handler, which opens MainActivity.
 * An interrupt skips the message.
 */
class StartMainRunnable implements Runnable {
    final UmengSystemPushActivity activity;

    StartMainRunnable(UmengSystemPushActivity umengSystemPushActivity) {
        activity = umengSystemPushActivity;
    }

    @Override
    public void run() {
        try {
            // Sleeping blocks whichever thread runs this for one second.
            Thread.sleep(1000L);
            // The message is handled on the handler's own looper thread, not on this one.
            activity.handler.sendEmptyMessage(1124);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

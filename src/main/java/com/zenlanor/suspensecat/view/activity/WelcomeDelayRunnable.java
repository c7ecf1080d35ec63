/*
 * Waits one second on the thread that runs it, then sends message 1124 to the activity's handler.
 * If the thread is interrupted, no message is sent.
 */
package com.zenlanor.suspensecat.view.activity;

class WelcomeDelayRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeDelayRunnable(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            activity.handler.sendEmptyMessage(1124);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

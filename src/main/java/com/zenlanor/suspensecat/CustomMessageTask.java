/*
 * Reports a tapped push message as clicked through UTrack, using the application context of the
 * handler that posted it, then writes the message's custom, title, text and raw fields to the
 * error log under a single tag. It returns nothing and changes no state of its own.
 */
package com.zenlanor.suspensecat;

import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

/**
 * Runs on the main looper, posted by CatMessageHandler.
 */
class CustomMessageTask implements Runnable {

    final CatMessageHandler handler;
    final UMessage message;

    CustomMessageTask(CatMessageHandler handler, UMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        // Reports the click to UTrack, then logs the message fields.
        UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);
        LogUtils.error("dealWithCustomMessage", "custom:" + message.custom);
        LogUtils.error("dealWithCustomMessage", "title:" + message.title);
        LogUtils.error("dealWithCustomMessage", "text:" + message.text);
        LogUtils.error("dealWithCustomMessage", "Raw:" + message.getRaw().toString());
    }
}

// Stand-in written for this project for the Umeng push SDK (com.umeng.message), which Maven Central does not serve.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Message tracking. There is no push service behind this stand-in, so a reported click goes
 * nowhere.
 */
public class UTrack {

    private static UTrack instance;

    /**
     * Receives the result of an alias call on {@link PushAgent}.
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
    }
}

// Stand-in written for this project for the Umeng push SDK (com.umeng.message), which Maven Central does not serve.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Push entry point. Without a push service, registration makes a device token on this device and
 * alias calls are kept locally; every result is reported on the main thread, as the SDK reports
 * later than the call.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private String deviceToken;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            // The token is 32 random hex digits made once per process, where Umeng gets its token
            // from its server; onFailure is never called.
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        final String token = deviceToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /**
     * Empty here; Umeng records the app start for its statistics.
     */
    public void onAppStart() {
    }

    /**
     * Only stored: with no push service no message arrives, so neither handler is ever called.
     */
    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void setAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        report(callback, true, "alias " + alias + " set for type " + type);
    }

    public void deleteAlias(final String alias, final String type, final UTrack.ICallBack callback) {
        synchronized (aliases) {
            aliases.remove(type);
        }
        report(callback, true, "alias " + alias + " deleted for type " + type);
    }

    private void report(final UTrack.ICallBack callback, final boolean isSuccess, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(isSuccess, message);
            }
        });
    }
}

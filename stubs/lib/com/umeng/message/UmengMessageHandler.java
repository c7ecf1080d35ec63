// Stand-in written for this project for the Umeng push SDK (com.umeng.message), which Maven Central does not serve.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

/**
 * Handles messages that arrive. A custom message is left to subclasses; a notification message is
 * shown in the status bar with the notification from {@link #getNotification(Context, UMessage)}.
 */
public class UmengMessageHandler {

    private static final String CHANNEL_ID = "umeng_push";
    private static int nextNotificationId = 1;

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Ids count up from 1 per process, so no message replaces another's notification; no tap
        // intent is set, so unlike Umeng's notification, a tap opens nothing.
        manager.notify(nextNotificationId++, getNotification(context, message));
    }

    /**
     * The default style: the message title and text, with the application icon.
     */
    public Notification getNotification(Context context, UMessage message) {
        int icon = context.getApplicationInfo().icon;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setAutoCancel(true)
                .build();
    }
}

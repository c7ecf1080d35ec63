// Stand-in written for this project for the Umeng push SDK (com.umeng.message), which Maven Central does not serve.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handles a tap on a push notification whose action is custom; subclasses decide what it does.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}

/*
 * Stand-in for Umeng's UMConfigure, written for this project (the served jar does not load on a
 * JVM; see MobclickAgent). It only lets the app's start-up calls run.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}

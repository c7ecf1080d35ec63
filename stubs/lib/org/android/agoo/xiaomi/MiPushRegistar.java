// Stand-in written for this project for Umeng's Xiaomi push channel (org.android.agoo.xiaomi), which Maven Central does not serve.
package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Registers with the Xiaomi push channel. There is no such channel here, so this does nothing.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}

// Stand-in written for this project for Umeng's Meizu push channel (org.android.agoo.mezu), which Maven Central does not serve.
package org.android.agoo.mezu;

import android.content.Context;

/**
 * Registers with the Meizu push channel. There is no such channel here, so this does nothing.
 */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}

// Stand-in written for this project for Umeng's Huawei push channel (org.android.agoo.huawei), which Maven Central does not serve.
package org.android.agoo.huawei;

import android.app.Application;

/**
 * Registers with the Huawei push channel. There is no such channel here, so this does nothing.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}

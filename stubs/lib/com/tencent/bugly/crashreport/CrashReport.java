// Stand-in written for this project for Tencent Bugly crash reporting (com.tencent.bugly), which Maven Central does not serve.
package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Crash reporting setup. There is no crash report service here, so crashes are left to the
 * platform's own handling.
 */
public class CrashReport {

    /**
     * Ignores its arguments; Bugly starts its crash reporting here.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}

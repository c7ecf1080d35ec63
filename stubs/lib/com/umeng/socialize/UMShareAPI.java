// Stand-in written for this project for the Umeng share SDK (com.umeng.socialize), which Maven Central does not serve.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Share service handle. Shares here never leave the app for a platform's screen, so there is no
 * activity result to take in and nothing to release.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}

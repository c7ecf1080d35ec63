/*
 * Used as the denied action of a permission request. It logs the failure and then goes on through
 * activity.startMain() just as a grant would.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.util.LogUtils;

import java.util.List;

/**
 * Failure callback of the permission request. It logs the result and still moves on to the main
 * screen, which asks again for what it needs.
 */
class WelcomePermissionDeniedCallback implements com.yanzhenjie.permission.Action<List<String>> {
    final WelcomeActivity activity;

    WelcomePermissionDeniedCallback(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void onAction(List<String> list) {
        LogUtils.error("requestPermission", "failure");
        // The denied list is not read, so the screen moves on whichever permissions were refused.
        activity.startMain();
    }
}

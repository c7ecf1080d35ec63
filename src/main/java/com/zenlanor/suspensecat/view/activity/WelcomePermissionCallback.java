/*
 * When the permission library calls this action with its list of permissions, the result is logged
 * and the welcome activity goes on to the main screen.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.util.LogUtils;

import java.util.List;

class WelcomePermissionCallback implements com.yanzhenjie.permission.Action<List<String>> {
    final WelcomeActivity activity;

    WelcomePermissionCallback(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void onAction(List<String> list) {
        LogUtils.error("requestPermission", "success");
        activity.startMain();
    }
}

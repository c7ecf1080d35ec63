/*
 * Settings-return action for the main screen whose only effect is an error-level log line; the
 * stored MainActivity is never used.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.util.LogUtils;

class MainSettingReturnListener implements com.yanzhenjie.permission.Setting.Action {
    final MainActivity activity;

    // Called when the user comes back from the permission settings screen
    @Override
    public void onAction() {
        LogUtils.error("setPermission", "用户从设置界面返回了");
    }

    MainSettingReturnListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}

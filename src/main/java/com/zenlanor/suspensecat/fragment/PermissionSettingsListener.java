package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.util.LogUtils;

/**
 * onAction() is called when the user comes back from the settings screen. It only writes a log entry.
 */
class PermissionSettingsListener implements com.yanzhenjie.permission.Setting.Action {

    final UserInfoFragment fragment;

    PermissionSettingsListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        LogUtils.error("setPermission", "用户从设置界面返回了");
    }
}

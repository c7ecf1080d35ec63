package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.util.LogUtils;

/**
 * a() is called when the user comes back from the settings screen. It only writes a log entry.
 */
class PermissionSettingsListener implements com.yanzhenjie.permission.h.a_2 {

    final UserInfoFragment fragment;

    PermissionSettingsListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        LogUtils.error("setPermission", "用户从设置界面返回了");
    }
}

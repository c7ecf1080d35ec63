/*
 * Called when the user returns from the permission settings screen; it only logs the return and
 * rechecks nothing.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.util.LogUtils;

class SettingReturnCallback implements com.yanzhenjie.permission.Setting.Action {

    final SettingFragment fragment;

    SettingReturnCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        LogUtils.error("setPermission", "用户从设置界面返回了");
    }
}

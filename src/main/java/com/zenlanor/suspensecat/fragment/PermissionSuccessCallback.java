/*
 * Called by the AndPermission library when the requested permissions are granted; it only writes a
 * success line to the error log and changes no state.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.util.LogUtils;

import java.util.List;

class PermissionSuccessCallback implements com.yanzhenjie.permission.Action<List<String>> {

    final SettingFragment fragment;

    PermissionSuccessCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(List<String> permissions) {
        LogUtils.error("requestPermission", "success");
    }
}

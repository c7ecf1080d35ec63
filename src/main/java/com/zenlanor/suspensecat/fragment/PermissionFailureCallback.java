/*
 * Runs when a permission request is denied. It logs the failure and, only if the denied
 * permissions are marked as always denied, asks SettingFragment to show its permission-denied
 * dialog for them.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.annotation.NonNull;

import com.zenlanor.suspensecat.util.LogUtils;

import java.util.List;

class PermissionFailureCallback implements com.yanzhenjie.permission.Action<List<String>> {

    final SettingFragment fragment;

    PermissionFailureCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(@NonNull List<String> permissions) {
        LogUtils.error("requestPermission", "failure");
        // 这里的permissions就是被拒绝的权限名单
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(fragment.getActivity(), permissions)) {
            // 这些权限被用户总是拒绝。
            fragment.showPermissionDeniedDialog(fragment.getActivity(), permissions);
        }
    }
}

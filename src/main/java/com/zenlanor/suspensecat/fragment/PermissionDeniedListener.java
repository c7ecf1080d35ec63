package com.zenlanor.suspensecat.fragment;

import android.support.annotation.NonNull;

import com.zenlanor.suspensecat.util.LogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Receives the denied permission names and logs the failure. The fragment's denied dialog appears
 * only when AndPermission.hasAlwaysDeniedPermission returns true for that list.
 */
class PermissionDeniedListener implements Action<List<String>> {
    final UserInfoFragment fragment;

    PermissionDeniedListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(@NonNull List<String> permissions) {
        LogUtils.error("requestPermission", "failure");
        if (AndPermission.hasAlwaysDeniedPermission(fragment.getActivity(), permissions)) {
            fragment.showPermissionDeniedDialog(fragment.getActivity(), permissions);
        }
    }
}

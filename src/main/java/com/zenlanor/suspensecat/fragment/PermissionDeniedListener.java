package com.zenlanor.suspensecat.fragment;

import android.support.annotation.NonNull;

import com.zenlanor.suspensecat.util.LogUtils;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.b_2;

import java.util.List;

/**
 * Receives the denied permission names and logs the failure. The fragment's denied dialog appears
 * only when b_2.a returns true for that list.
 */
class PermissionDeniedListener implements a_2<List<String>> {
    final UserInfoFragment fragment;

    PermissionDeniedListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull List<String> permissions) {
        LogUtils.error("requestPermission", "failure");
        if (b_2.a(fragment.getActivity(), permissions)) {
            fragment.showPermissionDeniedDialog(fragment.getActivity(), permissions);
        }
    }
}

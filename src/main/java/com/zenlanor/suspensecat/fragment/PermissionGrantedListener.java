/*
 * Permission-granted action for UserInfoFragment that only writes a log entry under the
 * "requestPermission" tag; the granted permission list is not read.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.util.LogUtils;

import java.util.List;

class PermissionGrantedListener implements com.yanzhenjie.permission.Action<List<String>> {

    final UserInfoFragment fragment;

    PermissionGrantedListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(List<String> data) {
        LogUtils.error("requestPermission", "success");
    }
}

/*
 * Permission-denied action for the main screen. It logs the failure and, only when at least one
 * permission in the list is marked as always denied, has MainActivity show its permission-denied
 * dialog for that list.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.annotation.NonNull;

import com.zenlanor.suspensecat.util.LogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

class MainPermissionDeniedListener implements Action<List<String>> {
    final MainActivity activity;

    @Override
    public void onAction(@NonNull List<String> list) {
        LogUtils.error("requestPermission", "failure");
        if (AndPermission.hasAlwaysDeniedPermission(activity, list)) {
            activity.showPermissionDeniedDialog(activity, list);
        }
    }

    MainPermissionDeniedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}

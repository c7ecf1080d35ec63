/*
 * Permission-granted action for the main screen; it only writes a success entry to the error-level
 * log and ignores both the granted list and the activity.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.util.LogUtils;
import com.yanzhenjie.permission.Action;

import java.util.List;

class MainPermissionGrantedListener implements Action<List<String>> {
    final MainActivity activity;

    @Override
    public void onAction(List<String> list) {
        LogUtils.error("requestPermission", "success");
    }

    MainPermissionGrantedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}

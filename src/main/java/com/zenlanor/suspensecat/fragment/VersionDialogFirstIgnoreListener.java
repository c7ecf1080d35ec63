/*
 * Provides the ignorable version of the update dialog for the version-check library. It builds a
 * FullScreenDialog from dialog_update_info with the regular dialog theme and fills it from the
 * fragment's updateInfo. It also attaches FirstIgnoreCheckListener to the ignore checkbox, so the
 * box's state reaches the fragment's ignoreUpdate flag. FirstIgnoreCancelListener reads that flag
 * and stores the version when the dialog is cancelled.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.CacheUtils;
import com.zenlanor.suspensecat.view.view.dialog.FullScreenDialog;

/**
 * 版本检测提示框，可选择忽略此版本，确保此版本号不再提示
 */
class VersionDialogFirstIgnoreListener implements CustomVersionDialogListener {
    /**
     * FirstIgnoreCheckListener reaches the fragment through owner.updateCallback, so this field
     * has to remain visible within the package.
     */
    final UpdateCheckCallback updateCallback;

    VersionDialogFirstIgnoreListener(UpdateCheckCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    /**
     * Every text comes from updateCallback.fragment.updateInfo, not from versionBundle.
     * UpdateCheckCallback.onSuccess assigns updateInfo before it starts the dialog, and that order
     * must be kept.
     */
    @Override
    public Dialog getCustomVersionDialog(Context context, final UIData versionBundle) {
        // Theme_dialog is used here instead of ForcedUpdateDialogListener's full-screen theme, and
        // the checkbox and cancel button are not hidden.
        FullScreenDialog customVersionDialog = new FullScreenDialog(context, R.style.Theme_dialog,
                R.layout.dialog_update_info);

        TextView tvVersionName = customVersionDialog.findViewById(R.id.tv_version_name);
        tvVersionName.setText("最新版本：" + updateCallback.fragment.updateInfo.getVersionName());
        TextView tvPackageSize = customVersionDialog.findViewById(R.id.tv_package_size);
        tvPackageSize.setText("新版本大小：" + CacheUtils.formatSize(updateCallback.fragment.updateInfo.getSize()));
        TextView tvInfo = customVersionDialog.findViewById(R.id.tv_update_content);
        tvInfo.setText(updateCallback.fragment.updateInfo.getUpdateContent());

        AppCompatCheckBox cb = customVersionDialog.findViewById(R.id.cb_ignore);
        // Toggling the ignore box is handled by FirstIgnoreCheckListener, which receives this listener
        // and through it the update callback.
        cb.setOnCheckedChangeListener(new FirstIgnoreCheckListener(this));

        return customVersionDialog;
    }
}

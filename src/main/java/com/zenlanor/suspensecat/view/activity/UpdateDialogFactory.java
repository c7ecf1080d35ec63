/*
 * Builds the custom full-screen update dialog for the version-check library, filling the version
 * name, formatted package size and change notes from the activity's updateInfo. The dialog's
 * checkbox is wired to IgnoreUpdateListener, which sets the flag UpdateCancelListener checks on
 * cancel. Ignoring a version therefore takes both a tick and a cancel. All three objects reach the
 * same activity through updateCallback.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.CacheUtils;
import com.zenlanor.suspensecat.view.view.dialog.FullScreenDialog;

class UpdateDialogFactory implements CustomVersionDialogListener {

    final UpdateCheckCallback updateCallback;


    UpdateDialogFactory(UpdateCheckCallback updateCallback) {
        this.updateCallback = updateCallback;
    }


    @Override
    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
        // updateInfo on the activity must already be set when the dialog is built, since the
        // texts below read from it.
        Dialog dialog = new FullScreenDialog(context, R.style.Theme_dialog, R.layout.dialog_update_info);

        ((TextView) dialog.findViewById(R.id.tv_version_name)).setText("最新版本：" + updateCallback.activity.updateInfo.getVersionName());
        ((TextView) dialog.findViewById(R.id.tv_package_size)).setText("新版本大小：" + CacheUtils.formatSize(updateCallback.activity.updateInfo.getSize()));
        ((TextView) dialog.findViewById(R.id.tv_update_content)).setText(updateCallback.activity.updateInfo.getUpdateContent());

        AppCompatCheckBox ignoreUpdate = dialog.findViewById(R.id.cb_ignore);
        // Passing this factory lets the listener reach the activity through updateCallback, the
        // same path the cancel listener uses.
        ignoreUpdate.setOnCheckedChangeListener(new IgnoreUpdateListener(this));
        return dialog;
    }

}

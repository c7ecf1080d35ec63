/*
 * Supplies the version check library with a custom full-screen update dialog, reached through the
 * owning UpdateCheckCallback. The versionBundle argument is never read. The version name, the
 * formatted package size and the update notes all come from the activity's updateInfo. The ignore
 * checkbox gets an AutoUpdateIgnoreListener built with this provider, which writes the checked
 * state back to the same activity's ignoreVersion field. A new dialog is built on every call.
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

/**
 * Builds the update dialog from owner.activity.updateInfo. It must be set before the
 * version check library asks for the dialog.
 */
class UpdateDialogProvider implements CustomVersionDialogListener {
    final UpdateCheckCallback owner;

    UpdateDialogProvider(UpdateCheckCallback owner) {
        this.owner=owner;
    }

    @Override
    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
        FullScreenDialog dialog = new FullScreenDialog(context, R.style.Theme_dialog, R.layout.dialog_update_info);
        TextView versionView = dialog.findViewById(R.id.tv_version_name);
        versionView.setText("最新版本：" + owner.activity.updateInfo.getVersionName());
        TextView size = dialog.findViewById(R.id.tv_package_size);
        size.setText("新版本大小：" + CacheUtils.formatSize(owner.activity.updateInfo.getSize()));
        TextView content = dialog.findViewById(R.id.tv_update_content);
        content.setText(owner.activity.updateInfo.getUpdateContent());
        AppCompatCheckBox checkBox = dialog.findViewById(R.id.cb_ignore);
        // Passing this provider lets the listener reach the activity through owner.owner.
        checkBox.setOnCheckedChangeListener(new AutoUpdateIgnoreListener(this));
        return dialog;
    }
}

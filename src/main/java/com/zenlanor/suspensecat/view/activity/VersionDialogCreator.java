/*
 * Builds the custom full-screen update dialog that the version-check library asks for through
 * CustomVersionDialogListener. The dialog's text comes from the updateInfo held by the activity,
 * which is reached through the UpdateCheckCallback passed in. It shows the version name, the
 * package size formatted by CacheUtils and the update notes, and it hides the ignore checkbox and
 * the cancel view.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.CacheUtils;
import com.zenlanor.suspensecat.view.view.dialog.FullScreenDialog;

 class VersionDialogCreator implements CustomVersionDialogListener {
    /**
     * This holds the path to the activity's updateInfo, which is read again each time a dialog is
     * built.
     */
    final UpdateCheckCallback updateHolder;

    VersionDialogCreator(UpdateCheckCallback version_data) {
        this.updateHolder = version_data;
    }

    @Override
    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
        // All text is taken from updateInfo rather than from versionBundle. updateInfo must
        // therefore already be set on the activity when the library requests the dialog, or these
        // lines fail on a null.
        final Dialog dialog= new FullScreenDialog(context, R.style.Theme_dialog_fullscreen, R.layout.dialog_update_info);
        ((TextView) dialog.findViewById(R.id.tv_version_name)).setText("最新版本：" + this.updateHolder.activity.updateInfo.getVersionName());
        ((TextView) dialog.findViewById(R.id.tv_package_size)).setText("新版本大小：" + CacheUtils.formatSize(this.updateHolder.activity.updateInfo.getSize()));
        ((TextView) dialog.findViewById(R.id.tv_update_content)).setText(this.updateHolder.activity.updateInfo.getUpdateContent());
        ((AppCompatCheckBox) dialog.findViewById(R.id.cb_ignore)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.versionchecklib_version_dialog_cancel)).setVisibility(View.GONE);
        // The dialog is handed back with both the ignore and cancel controls set to GONE.
        return dialog;
    }
}

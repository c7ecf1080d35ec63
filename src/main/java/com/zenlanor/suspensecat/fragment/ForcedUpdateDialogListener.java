/*
 * Supplies the custom dialog that the version-check library shows for an update that cannot be
 * ignored or cancelled from the dialog's own controls. It places dialog_update_info in a
 * FullScreenDialog with the full-screen theme, hides the ignore checkbox and the cancel button,
 * and fills the version name, package size and notes from the fragment held by
 * UpdateCheckCallback. VersionDialogFirstIgnoreListener uses the same layout but does not hide
 * those controls.
 */
package com.zenlanor.suspensecat.fragment;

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

/**
 * Builds the full-screen update dialog, which shows no ignore option.
 */
class ForcedUpdateDialogListener implements CustomVersionDialogListener {
    final UpdateCheckCallback owner;

    ForcedUpdateDialogListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
        // The views are looked up right after construction, so the layout passed here must already
        // contain every id used below.
        FullScreenDialog dialog = new FullScreenDialog(context, R.style.Theme_dialog_fullscreen, R.layout.dialog_update_info);
        TextView textVersion = dialog.findViewById(R.id.tv_version_name);
        TextView textSize = dialog.findViewById(R.id.tv_package_size);
        TextView textContent = dialog.findViewById(R.id.tv_update_content);

        // The ignore checkbox and the cancel button are both hidden, so this dialog offers neither
        // control.
        AppCompatCheckBox cbIgnore = dialog.findViewById(R.id.cb_ignore);
        cbIgnore.setVisibility(View.GONE);

        TextView textCancel = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        textCancel.setVisibility(View.GONE);

        // The text comes from the fragment's updateInfo, not from versionBundle.
        textVersion.setText("最新版本：" + owner.fragment.updateInfo.getVersionName());
        // The size is a byte count shown through CacheUtils.formatSize; for example, 5242880 is
        // divided by 1024 twice to give "5.00MB".
        textSize.setText("新版本大小：" + CacheUtils.formatSize(owner.fragment.updateInfo.getSize()));
        textContent.setText(owner.fragment.updateInfo.getUpdateContent());
        return dialog;
    }
}

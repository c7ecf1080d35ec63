/*
 * Builds the custom full-screen update dialog for the version check library. It fills the dialog
 * from the owning fragment rather than from the UIData passed in. Its ignore checkbox is hooked to
 * IgnoreCheckListener, so the choice lands in the fragment's ignoreUpdate flag.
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

class VersionDialogIgnoreListener implements CustomVersionDialogListener {
    final UpdateCheckCallback owner;

    VersionDialogIgnoreListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public Dialog getCustomVersionDialog(final Context context, UIData versionBundle) {
        // Each call creates a new dialog with new views and a new checkbox listener.
        FullScreenDialog dialog = new FullScreenDialog(context, R.style.Theme_dialog, R.layout.dialog_update_info);
        TextView textVersion = dialog.findViewById(R.id.tv_version_name);
        TextView textSize = dialog.findViewById(R.id.tv_package_size);
        TextView textContent = dialog.findViewById(R.id.tv_update_content);
        AppCompatCheckBox cbIgnore = dialog.findViewById(R.id.cb_ignore);
        cbIgnore.setOnCheckedChangeListener(new IgnoreCheckListener(this));
        // The text comes from the fragment's updateInfo.
        textVersion.setText("最新版本：" + owner.fragment.updateInfo.getVersionName());
        // The package size goes through CacheUtils.formatSize before display; the version name and
        // update content are shown as given.
        textSize.setText("新版本大小：" + CacheUtils.formatSize(owner.fragment.updateInfo.getSize()));
        textContent.setText(owner.fragment.updateInfo.getUpdateContent());
        return dialog;
    }
}

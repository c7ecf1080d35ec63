// Stand-in written for this project for AllenVersionChecker (com.allenliu.versionchecklib), which Maven Central does not serve.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Supplies the app's own update dialog. Its view with the id versionchecklib_version_dialog_commit
 * starts the download and the one with the id versionchecklib_version_dialog_cancel turns it down.
 */
public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}

/*
 * Builds the dialog AndPermission shows before it asks again for refused permissions. The
 * permission strings become readable names, one per line under a fixed heading, and the two
 * buttons end the pending request through the RequestExecutor, either by resuming it or by
 * cancelling it.
 */
package com.zenlanor.suspensecat.b;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zenlanor.suspensecat.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 权限说明对话框: shown by AndPermission before asking again for permissions the user refused; it
 * names them and lets the user go on with the request or cancel it.
 */
public class PermissionRationaleDialog implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns the raw permission strings into readable names, and
        // TextUtils.join puts each on its own line, so two permissions give the heading followed
        // by two lines.
        String message = "需要以下权限才能正常使用：\n" + TextUtils.join("\n", Permission.transformText(context, permissions));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}

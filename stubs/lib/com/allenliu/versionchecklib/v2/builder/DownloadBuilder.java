// Stand-in written for this project for AllenVersionChecker (com.allenliu.versionchecklib), which Maven Central does not serve.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One update mission: shows the app's update dialog; its commit view downloads the update file
 * into the app's external files folder (its cache folder when there is no external storage), its
 * cancel view or cancelling the dialog tells the cancel listener.
 */
public class DownloadBuilder {

    private static final String TAG = "DownloadBuilder";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final UIData versionBundle;
    private CustomVersionDialogListener customVersionDialogListener;
    private OnCancelListener onCancelListener;

    public DownloadBuilder(UIData versionBundle) {
        this.versionBundle = versionBundle;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * In this stub the mission runs in the caller's context and only saves the file. The library
     * hands the mission to a service that shows download progress in a notification and opens the
     * package installer when the download ends; nothing is installed here.
     */
    public void executeMission(final Context context) {
        // A null dialog listener fails here, while the library shows its own default dialog when
        // none is set.
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, versionBundle);
        View commit = findView(context, dialog, "versionchecklib_version_dialog_commit");
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    download(context.getApplicationContext());
                }
            });
        }
        View cancel = findView(context, dialog, "versionchecklib_version_dialog_cancel");
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    notifyCancel();
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                notifyCancel();
            }
        });
        dialog.show();
    }

    private static View findView(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void notifyCancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    private void download(Context context) {
        File folder = context.getExternalFilesDir(null);
        if (folder == null) {
            folder = context.getCacheDir();
        }
        String url = versionBundle.getDownloadUrl();
        String fileName = Uri.parse(url).getLastPathSegment();
        final File target = new File(folder, TextUtils.isEmpty(fileName) ? "update.apk" : fileName);
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "download failed with HTTP " + response.code());
                        return;
                    }
                    writeFile(body.byteStream(), target);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void writeFile(InputStream in, File target) throws IOException {
        File partial = new File(target.getPath() + ".part");
        OutputStream out = new FileOutputStream(partial);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
        if (!partial.renameTo(target)) {
            throw new IOException("cannot move the download to " + target);
        }
    }
}

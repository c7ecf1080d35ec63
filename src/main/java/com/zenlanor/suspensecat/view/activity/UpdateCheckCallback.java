/*
 * Handles the app-update check for MainActivity. On success it stores the UpdateInfo on the
 * activity and, when an update exists, starts a download-only mission with a version dialog.
 * Forced updates always show the dialog. Optional ones are shown unless their version code is in
 * the comma-separated ignored list kept in preferences. onError does not call the base method and
 * maps exception types to its own toasts.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.UpdateInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

class UpdateCheckCallback extends ErrorHandlingCallback<LzyResponse<UpdateInfo>> {
    final MainActivity activity;

    UpdateCheckCallback(MainActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onError(Response<LzyResponse<UpdateInfo>> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
        // Branches are checked in order, and only the first matching type shows a toast. An
        // IllegalStateException with the message 请求失败, any unlisted type and a null exception all
        // stay silent.
        if ((exception instanceof UnknownHostException) || (exception instanceof ConnectException)) {
            ToastUtils.showLong(this.activity, "网络连接失败，请连接网络");
        } else if (exception instanceof SocketTimeoutException) {
            ToastUtils.showLong(this.activity, "网络请求超时");
        } else if (exception instanceof HttpException) {
            ToastUtils.showLong(this.activity, "服务端响应码404和500了");
        } else if (exception instanceof StorageException) {
            ToastUtils.showLong(this.activity, "sd卡不存在或者没有权限");
        } else if ((exception instanceof IllegalStateException) && !"请求失败".equals(exception.getMessage())) {
            // This message is shown through the application instance rather than the activity.
            ToastUtils.showLong(CatApplication.getInstance(), exception.getMessage());
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<UpdateInfo>> response) {
        DownloadBuilder builder;
        // Stored on the activity before any branching, so MainActivity keeps the latest info even
        // when no dialog is shown. The builders below read their URL, title and content from it.
        this.activity.updateInfo = response.body().data;
        if (this.activity.updateInfo.isHasUpdate()) {
            // A forced update ignores the ignored list, sets no cancel listener, and returns right
            // after starting its mission.
            if (this.activity.updateInfo.isForce()) {
                LogUtils.error("update", "强更");
                builder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(this.activity.updateInfo.getUrl()).setTitle(this.activity.updateInfo.getVersionName()).setContent(this.activity.updateInfo.getUpdateContent()));
                builder.setCustomVersionDialogListener(new VersionDialogCreator(this));
                builder.executeMission(this.activity);
                return;
            }
            // Comma-separated version codes the user has dismissed
            String codeStr = (String) PrefsHelper.get(this.activity, ApiConfig.getIgnoredVersionCodeKey(), "");
            // With no ignored codes stored, the optional dialog is always shown, with
            // IgnoreVersionCancelListener attached to cancel.
            if (TextUtils.isEmpty(codeStr)) {
                LogUtils.error("update", "选更");
                builder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(this.activity.updateInfo.getUrl()).setTitle(this.activity.updateInfo.getVersionName()).setContent(this.activity.updateInfo.getUpdateContent()));
                builder.setCustomVersionDialogListener(new UpdateDialogProvider(this));
                builder.setOnCancelListener(new IgnoreVersionCancelListener(this));
                builder.executeMission(this.activity);
            } else if (!Arrays.asList(codeStr.split(",")).contains("" + this.activity.updateInfo.getVersionCode())) {
                LogUtils.error("update", "选更");
                builder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(this.activity.updateInfo.getUrl()).setTitle(this.activity.updateInfo.getVersionName()).setContent(this.activity.updateInfo.getUpdateContent()));
                builder.setCustomVersionDialogListener(new UpdateDialogFactory(this));
                builder.setOnCancelListener(new UpdateCancelListener(this));
                builder.executeMission(this.activity);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

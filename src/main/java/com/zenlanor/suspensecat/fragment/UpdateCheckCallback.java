/*
 * Handles the reply to an update check for SettingFragment. It stores the UpdateInfo on the
 * fragment and decides whether and how to open a download dialog through AllenVersionChecker. A
 * forced update opens the dialog with ForcedUpdateDialogListener. An optional update is skipped if
 * its version code is in the comma-separated ignore list read through PrefsHelper. Otherwise the
 * dialog opens with one of two listener pairs, chosen by whether that list is empty. Failures get
 * a toast chosen by exception type.
 */
package com.zenlanor.suspensecat.fragment;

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
import java.util.List;

class UpdateCheckCallback extends ErrorHandlingCallback<LzyResponse<UpdateInfo>> {
    final SettingFragment fragment;

    UpdateCheckCallback(SettingFragment fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onError(Response<LzyResponse<UpdateInfo>> response) {
        // super.onError is not called; the reporting below is chosen by exception type alone.
        Throwable throwable = response.getException();
        if (throwable != null) {
            throwable.printStackTrace();
        }

        // The first matching type decides the toast. A null throwable, or one of any other type,
        // shows nothing.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            ToastUtils.showLong(fragment.getActivity(), "网络连接失败，请连接网络");
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showLong(fragment.getActivity(), "网络请求超时");
        } else if (throwable instanceof HttpException) {
            ToastUtils.showLong(fragment.getActivity(), "服务端响应码404和500了");
        } else if (throwable instanceof StorageException) {
            ToastUtils.showLong(fragment.getActivity(), "sd卡不存在或者没有权限");
        } else if (throwable instanceof IllegalStateException) {
            // An IllegalStateException with exactly this message is skipped. Any other message is
            // shown through the application context rather than the fragment's activity.
            if (!"请求失败".equals(throwable.getMessage())) {
                ToastUtils.showLong(CatApplication.getInstance(), throwable.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<UpdateInfo>> response) {
        // Stored on the fragment before any dialog opens. The dialog listeners are given this
        // callback, not the info object.
        fragment.updateInfo = response.body().data;
        if (fragment.updateInfo.isHasUpdate()) {
            if (fragment.updateInfo.isForce()) {
                LogUtils.error("update", "强更");
                DownloadBuilder builder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(fragment.updateInfo.getUrl()).setTitle(fragment.updateInfo.getVersionName()).setContent(fragment.updateInfo.getUpdateContent()));
                builder.setCustomVersionDialogListener(new ForcedUpdateDialogListener(this));
                builder.executeMission(fragment.getActivity());
            } else {
                // Read with "" as the default, so an unset preference takes the else branch below.
                String ignoredVersions = (String) PrefsHelper.get(fragment.getActivity(), ApiConfig.getIgnoredVersionCodeKey(), "");
                if (!TextUtils.isEmpty(ignoredVersions)) {
                    // For example, a stored "12,15" splits into ["12","15"]. A version code of 15
                    // becomes "15", matches, and no dialog opens.
                    List<String> ignoredVersionList = Arrays.asList(ignoredVersions.split(","));
                    if (ignoredVersionList.contains("" + fragment.updateInfo.getVersionCode())) {
                        return;
                    }
                    LogUtils.error("update", "选更");
                    DownloadBuilder builder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(fragment.updateInfo.getUrl()).setTitle(fragment.updateInfo.getVersionName()).setContent(fragment.updateInfo.getUpdateContent()));
                    builder.setCustomVersionDialogListener(new VersionDialogIgnoreListener(this));
                    builder.setOnCancelListener(new UpdateCancelListener(this));
                    builder.executeMission(fragment.getActivity());
                } else {
                    // No version is ignored yet: the same dialog, through the FirstIgnore listeners.
                    LogUtils.error("update", "选更");
                    DownloadBuilder builder = AllenVersionChecker.getInstance().downloadOnly(UIData.create().setDownloadUrl(fragment.updateInfo.getUrl()).setTitle(fragment.updateInfo.getVersionName()).setContent(fragment.updateInfo.getUpdateContent()));
                    builder.setCustomVersionDialogListener(new VersionDialogFirstIgnoreListener(this));
                    builder.setOnCancelListener(new FirstIgnoreCancelListener(this));
                    builder.executeMission(fragment.getActivity());
                }
            }
        } else {
            // hasUpdate is false, so the toast reports that the app is already current.
            ToastUtils.showLong(fragment.getActivity(), "已经是最新版本啦");
        }
    }

    @Override
    public void onFinish() {
        // Adds nothing beyond the inherited behaviour.
        super.onFinish();

    }
}

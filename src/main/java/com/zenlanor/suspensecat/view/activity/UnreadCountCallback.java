/*
 * Receives the unread-item list for the main screen. On success it shows the list's length on the
 * screen's badge. On failure it prints the exception and chooses a toast by the exception's type.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The host activity for the toasts is the MainActivity given to the constructor, not the Activity
 * passed to the base class.
 */
class UnreadCountCallback extends ErrorHandlingCallback<LzyResponse<Long[]>> {
    final MainActivity hostActivity;

    @Override
    public void onFinish() {
        super.onFinish();
    }

    // Error: show a toast matching the kind of failure
    @Override
    public void onError(Response<LzyResponse<Long[]>> response) {
        Throwable exception = response.getException();
        // When there is no exception, every instanceof check below is false, so nothing is shown.
        if (exception!= null) {
            exception.printStackTrace();
        }

        // 断网 或者 代理出错
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            // The branches are tried in order and only the first match shows a toast. An exception
            // outside these types shows none.
            ToastUtils.showLong(hostActivity, "网络连接失败，请连接网络");
        } else if (exception instanceof SocketTimeoutException) {
            //请求超时
            ToastUtils.showLong(hostActivity, "网络请求超时");
        } else if (exception instanceof HttpException) {
            ToastUtils.showLong(hostActivity, "服务端响应码404和500了");
        } else if (exception instanceof StorageException) {
            //sd卡不存在或者没有权限
            ToastUtils.showLong(hostActivity, "sd卡不存在或者没有权限");
        } else if (exception instanceof IllegalStateException){
            String error = exception.getMessage();
            if ("请先登录".equals(error)) {
            }
        }
    }

    // Success: show the number of returned items on the badge
    @Override
    public void onSuccess(Response<LzyResponse<Long[]>> response) {
        // The badge gets the number of items, not their sum: data [5, 9] shows 2. An empty array
        // gives 0, which BadgeView.setBadgeNumber hides.
        hostActivity.badgeView.setBadgeNumber(response.body().data.length);
    }

    /**
     * mainActivity is kept for the toasts and the badge; activity and showLoading go to the base
     * class.
     */
    UnreadCountCallback(MainActivity mainActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        hostActivity = mainActivity;
    }
}

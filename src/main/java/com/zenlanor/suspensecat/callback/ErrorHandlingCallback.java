/*
 * Adds an optional blocking loading dialog and user-facing error toasts on top of JSON response
 * parsing. When showLoading is true, the constructor builds a dialog that cannot be cancelled and
 * shows an animated GIF. onStart shows that dialog at 600 by 600 and onFinish dismisses it; with
 * showLoading false both do nothing. onError picks a toast from the exception type, and
 * IllegalStateException messages are the texts that JsonResponseCallback throws for response
 * codes. When the message is the login-expired text, it signs off the analytics profile, removes
 * the push alias for the stored user id, clears the token and every stored preference, and posts a
 * type 1120 event on the default EventBus.
 */
package com.zenlanor.suspensecat.callback;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

/**
 * 1. 本类主要用于封装网络请求的通用操作
 * 2. 主要功能：显示提示对话框、处理异常、获取数据、关闭对话框
 * 3. 该类是一个抽象类，需要传入泛型才可以正常使用，一般为解析的实体类
 */
public abstract class ErrorHandlingCallback<T> extends JsonResponseCallback<T> {

    /**
     * Used for the toasts and to read the stored user id, so it is held for as long as this
     * callback lives.
     */
    private Activity activity;
    /**
     * Stays null unless showLoading was true at construction, which is why onStart and onFinish
     * check for null first.
     */
    private AlertDialog loadingDialog;
    private boolean showLoading;

    public ErrorHandlingCallback(Activity activity, boolean showLoading) {
        super();
        this.activity = activity;
        this.showLoading = showLoading;
        if (this.showLoading) {
            initLoadingDialog(activity);
        }
    }

    /**
     * A dim amount of zero keeps the screen behind visible, and disabling both cancel paths keeps
     * the dialog up through outside touches and the back key until onFinish dismisses it.
     */
    private void initLoadingDialog(Activity activity) {
        loadingDialog = new AlertDialog.Builder(activity, R.style.Theme_dialog).create();

        View view = LayoutInflater.from(activity).inflate(R.layout.dia_loading, null);
        ImageView ivLoading = view.findViewById(R.id.iv_loading);

        GlideApp.with(activity)
                .asGif()
                .load(Integer.valueOf(R.drawable.ic_loading))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.pre_loading).error(R.drawable.pre_loading).into(ivLoading);

        loadingDialog.getWindow().setDimAmount(0.0f);
        loadingDialog.setView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

    }

    /**
     * 隐藏提示对话框
     */
    @Override
    public void onFinish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing check keeps a repeated onStart from showing the dialog again or resizing
        // it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            // The size is written into the window attributes after show(), so the window is set to
            // 600 by 600 pixels.
            WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
            layoutParams.width = 600;
            layoutParams.height = 600;
            loadingDialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 处理异常
     */
    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        // The parent handler runs before any toast or sign-out work.
        super.onError(response);

        Throwable exception = response.getException();

        // A null exception matches none of the instanceof checks below, so it produces no toast at
        // all.
        if (exception != null) {
            exception.printStackTrace();
        }

        // 根据异常类型，提醒用户网络出错（对用户友好的）
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            ToastUtils.showLong(activity, "网络连接失败，请连接网络");
        } else if (exception instanceof SocketTimeoutException) {
            ToastUtils.showLong(activity, "网络请求超时");
        } else if (exception instanceof HttpException) {
            ToastUtils.showLong(activity, "服务端响应码404和500了");
        } else if (exception instanceof StorageException) {
            ToastUtils.showLong(activity, "sd卡不存在或者没有权限");
        } else if (exception instanceof IllegalStateException) {
            // Shows the server-derived message through the application context rather than the
            // activity.
            ToastUtils.showLong(CatApplication.getInstance(), exception.getMessage());
            // This text must match exactly the message JsonResponseCallback throws for the
            // login-expired code; if either side changes, the sign-out below stops running.
            if ("登录凭据已过期,请重新登录".equals(exception.getMessage())) {
                MobclickAgent.onProfileSignOff();
                // The user id is read with an empty-string default before the preferences are
                // cleared on the next lines; clearing first would lose the id the alias removal
                // needs.
                PushAgent.getInstance(activity).deleteAlias((String) PrefsHelper.get(activity, ApiConfig.getUserIdKey(), ""), "unique", new DeleteAliasCallback(this));
                CatApplication.setToken("");
                PrefsHelper.clear(CatApplication.getInstance());
                CatMessageEvent event = new CatMessageEvent();
                event.setType(1120);
                EventBus.getDefault().post(event);
            }
        }
    }
}

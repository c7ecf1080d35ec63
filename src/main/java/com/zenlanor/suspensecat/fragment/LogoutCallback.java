/*
 * Handles a successful logout response for the settings screen: it signs out of analytics, empties
 * the in-memory token, removes the push alias, wipes saved preferences and posts a type 1119
 * logout event.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

class LogoutCallback
        extends ErrorHandlingCallback<LzyResponse<String>> {
    final SettingFragment settingsFragment;

    LogoutCallback(SettingFragment settingsFragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        MobclickAgent.onProfileSignOff();

        CatApplication.setToken("");
        // The user id is read from preferences before PrefsHelper.clear below removes it; an empty
        // string is the fallback when none is stored.
        PushAgent.getInstance(this.settingsFragment.getActivity()).deleteAlias((String)PrefsHelper.get(this.settingsFragment.getActivity(),
                ApiConfig.getUserIdKey()  , ""), "unique", new DeleteAliasCallback(this));

        PrefsHelper.clear(CatApplication.getInstance());

        CatMessageEvent logoutMessage = new CatMessageEvent();
        logoutMessage.setType(1119); // 注销登录
        EventBus.getDefault().post(logoutMessage);
    }
}

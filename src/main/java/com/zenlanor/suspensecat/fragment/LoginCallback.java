/*
 * Handles a successful response to the login dialog's POST request. It signs the user into
 * analytics, keeps the access token on the application, saves the user profile to preferences,
 * binds the user id as a push alias, posts a login event, then hides the keyboard and closes the
 * dialog. The ErrorHandlingCallback base handles errors and the loading indicator, and it is built
 * from the activity and the showLoading flag.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.LoginInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

class LoginCallback
        extends ErrorHandlingCallback<LzyResponse<LoginInfo>> {
    final LoginDialogFragment dialog;

    LoginCallback(LoginDialogFragment loginDialogFragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.dialog = loginDialogFragment;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<LzyResponse<LoginInfo>> response) {
        // The response's data and its user info supply every profile field saved below.
        LoginInfo data = response.body().data;
        MobclickAgent.onProfileSignIn(data.getUserInfo().getId() + "");
        CatApplication.setToken(data.getAccessToken());
        // A raw map lets values of mixed types, including whatever getSex and getStoryCount
        // return, be saved in one call.
        Map map = new HashMap();
        map.put(ApiConfig.getUserIdKey(), data.getUserInfo().getId() + "");
        map.put(ApiConfig.getUserTokenKey(), data.getAccessToken());
        map.put(ApiConfig.getUserHeadPortraitKey(), data.getUserInfo().getHeadPortrait());
        map.put(ApiConfig.getUserNicknameKey(), data.getUserInfo().getNickName());
        map.put(ApiConfig.getUserSexKey(), data.getUserInfo().getSex());
        map.put(ApiConfig.getUserCircleKey(), data.getUserInfo().getStoryCount());

        PrefsHelper.saveAll(CatApplication.getInstance(), map);

        // The alias type "unique" matches the one LogoutCallback passes when it deletes the alias.
        PushAgent.getInstance(this.dialog.getActivity()).setAlias( data.getUserInfo().getId() + "", "unique", new AddAliasCallback(this));
        LogUtils.error("登录成功");
        CatMessageEvent event = new CatMessageEvent();
        event.setKeyword(data.getAccessToken());
        // Type 1121 carries the new token in keyword; logout posts type 1119 instead.
        event.setType(1121);

        EventBus.getDefault().post(event);

        // The keyboard is hidden through the code field before dismiss, while that view is still
        // attached.
        if (KeyboardUtils.isSoftInputVisible(this.dialog.getActivity())) {
            KeyboardUtils.hideSoftInput(this.dialog.codeInput, this.dialog.getActivity());
        }
        this.dialog.dismiss();
    }
}

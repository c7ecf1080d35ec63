package com.zenlanor.suspensecat;

import android.content.ComponentName;
import android.content.Context;

import com.zenlanor.suspensecat.util.AppUtils;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on push notifications that carry a custom action. It reads an integer "code" from
 * the message's custom JSON, and codes 666, 150 and 151 open the app with the code passed as a
 * string. If the app's task is already running, MainActivity is launched directly; otherwise
 * WelcomeActivity is started through an explicit component. Any other code, or JSON that fails to
 * parse, leaves the tap with no action.
 */
class CatClickHandler extends UmengNotificationClickHandler {

    final CatApplication application;

    CatClickHandler(CatApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        LogUtils.error("dealWithCustomAction", "dealWithCustomAction");
        JSONObject jsonObject;
        // Stays -1 when parsing throws JSONException or "code" is missing, so the switch matches
        // no case.
        int code = -1;
        try {
            jsonObject = new JSONObject(uMessage.custom);
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three cases take the same path. For example, code 150 with the task not running
        // starts WelcomeActivity and passes "150".
        switch (code) {
            case 666:
                LogUtils.error("dealWithCustomAction", "系统推送消息");
                // Checks by package name whether the app's task is alive, which decides between a
                // direct launch and a start through the welcome screen.
                if (AppUtils.isTaskRunning(CatApplication.getInstance(), "com.zenlanor.suspensecat")) {
                    MainActivity.launch(context, code + "");
                } else {
                    AppUtils.startComponent(CatApplication.getInstance(), new ComponentName("com.zenlanor.suspensecat", "com.zenlanor.suspensecat.view.activity.WelcomeActivity"), code + "");
                }
                break;
            case 150:
                if (AppUtils.isTaskRunning(CatApplication.getInstance(), "com.zenlanor.suspensecat")) {
                    MainActivity.launch(context, code + "");
                } else {
                    AppUtils.startComponent(CatApplication.getInstance(), new ComponentName("com.zenlanor.suspensecat", "com.zenlanor.suspensecat.view.activity.WelcomeActivity"), code + "");
                }
                break;
            case 151:
                if (AppUtils.isTaskRunning(CatApplication.getInstance(), "com.zenlanor.suspensecat")) {
                    MainActivity.launch(context, code + "");
                } else {
                    AppUtils.startComponent(CatApplication.getInstance(), new ComponentName("com.zenlanor.suspensecat", "com.zenlanor.suspensecat.view.activity.WelcomeActivity"), code + "");
                }
                break;
        }
    }
}

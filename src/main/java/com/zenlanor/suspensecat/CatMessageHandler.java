package com.zenlanor.suspensecat;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.SystemMessage;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives push messages. Custom messages are posted as a CustomMessageTask to the application's
 * main looper. Notification messages are first shown by super, then their custom JSON code picks
 * extra work: 666 stores a system message in Realm and replaces any with the same description, 150
 * clears the login state and posts EventBus event type 1119, and 152 posts type 1129.
 * getNotification always returns the default style.
 */
class CatMessageHandler extends UmengMessageHandler {

    final CatApplication application;

    CatMessageHandler(CatApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
        // Runs the task on the application's main thread, whatever thread delivered the message.
        Handler handler = new Handler(application.getMainLooper());
        handler.post(new CustomMessageTask(this, uMessage));
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        //调用super，会展示通知，不调用super，则不展示通知。
        super.dealWithNotificationMessage(context, msg);
        LogUtils.error("dealWithNotificationMessage", "custom:" + msg.custom);
        LogUtils.error("dealWithNotificationMessage", "title:" + msg.title);
        LogUtils.error("dealWithNotificationMessage", "text:" + msg.text);
        LogUtils.error("dealWithNotificationMessage", "Raw:" + msg.getRaw().toString());
        JSONObject jsonObject;
        // Stays -1 if the custom JSON fails to parse, so the switch below matches no case.
        int code = -1;
        String title;
        String description;
        String avatar;
        String name;
        try {
            jsonObject = new JSONObject(msg.custom);
            code = jsonObject.getInt("code");
            // If any sys_* field is missing, getString throws and the Realm writes are skipped,
            // but code is already 666, so the switch still logs.
            if (code == 666) {
                title = jsonObject.getString("sys_title");
                description = jsonObject.getString("sys_description");
                avatar = jsonObject.getString("sys_avatar");
                name = jsonObject.getString("sys_name");
                Realm realm = Realm.getDefaultInstance();
                // Matching rows are deleted before the new one is saved, so re-sending the same
                // description leaves a single, unread row with a fresh time.
                RealmResults results = realm.where(SystemMessage.class)
                        .equalTo("description", description)
                        .findAll();
                realm.executeTransaction(new DeleteResultsTransaction(this, results));
                realm.executeTransaction(new SaveSystemMessageTransaction(this, realm, avatar, description, name, title));
                // Closes the instance opened above on this thread.
                realm.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (code) {
            case 666:
                LogUtils.error("dealWithCustomAction", "系统推送消息");
                break;
            case 150:
                //清除登录状态
                if (!TextUtils.isEmpty(CatApplication.getToken())) {
                    CatApplication.setToken("");
                }
                PrefsHelper.clear(CatApplication.getInstance());
                CatMessageEvent event = new CatMessageEvent();
                event.setType(1119);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                break;
            case 152:
                CatMessageEvent event1 = new CatMessageEvent();
                event1.setType(1129);
                org.greenrobot.eventbus.EventBus.getDefault().post(event1);
                break;
        }
    }

    /**
     * 自定义通知栏样式的回调方法
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        LogUtils.error("getNotification", "getNotification");
        // Builder id 1 and every other value fall through to the default notification.
        switch (msg.builder_id) {
            case 1:
            default:
                //使用默认样式
                return super.getNotification(context, msg);
        }
    }
}

/*
 * Activity opened by Umeng notification clicks. It shows the welcome layout, reads the pushed
 * message body and hands off to MainActivity. The custom field is decrypted with Md5Util and
 * parsed as JSON; for code 666 it removes stored SystemMessage rows with the same description and
 * then saves the new one in Realm. Whatever the parse outcome, the code is forwarded as the
 * push_info extra, and the launch is passed to a StartMainRunnable on a new thread.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.SystemMessage;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;
import io.realm.RealmResults;

public class UmengSystemPushActivity extends UmengNotifyClickActivity {
    private static String TAG = UmengSystemPushActivity.class.getName() ;
    private final int requestCode = 0x44c;
    /**
     * Created in the constructor as a UmengPushHandler bound to this activity.
     */
    Handler handler;
    Intent pushIntent;

    public UmengSystemPushActivity() {
        this.handler = new UmengPushHandler(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        LogUtils.error(TAG, "onCreate");
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.error(TAG, body);
        // These defaults survive a JSONException: if parsing fails before getInt, code stays 0 and
        // MainActivity receives push_info "0".
        int code  = 0;
        String custom = null;
        try {
            JSONObject obj = new JSONObject(body);
            JSONObject jsonObject = obj.getJSONObject("body");
            custom = jsonObject.getString("custom");
            // custom is not JSON as sent. It is decrypted first, and the result must parse as a
            // JSON object with an int code field.
            JSONObject containObj = new JSONObject(Md5Util.decrypt(custom));
            code = containObj.getInt("code");
            // System message push: replace any stored message with the same description
            if (code == 666) {
                String title = containObj.getString("sys_title");
                String description = containObj.getString("sys_description");
                String avatarUrl = containObj.getString("sys_avatar");
                String name = containObj.getString("sys_name");
                // The delete transaction runs before the save transaction on the same instance, so
                // earlier entries with this description are cleared before the new one is written.
                // The instance is closed afterwards.
                Realm defaultInstance = Realm.getDefaultInstance();
                RealmResults results = defaultInstance.where(SystemMessage.class).equalTo("description",description).findAll();
                defaultInstance.executeTransaction(new SystemPushDeleteTransaction(this, results));
                defaultInstance.executeTransaction(new SystemMessageSaveTransaction(this, defaultInstance,avatarUrl,description,name,title));
                defaultInstance.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.error(TAG, "custom:" + custom);
        LogUtils.error(TAG, "code:" + code);
        pushIntent = new Intent(this, MainActivity.class);
        // The code goes out as a string; for example, 666 becomes "666".
        pushIntent.putExtra("push_info", code + "");
        startMainThread();
    }

    /**
     * Back presses are ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void startMainThread() {
        new Thread(new StartMainRunnable(this)).start();
    }

}

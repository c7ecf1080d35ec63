/*
 * Uploads a batch of local images one at a time on the worker thread of an IntentService.
 * enqueueImages sends one intent per path and sets a static count of pending uploads. Each handled
 * intent posts a signed multipart request and reports the result on the default EventBus. A
 * success lowers the shared count, and the event type shows whether it was the last one. A failed
 * or rejected upload posts a failure event and leaves the count unchanged.
 */
package com.zenlanor.suspensecat.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.util.LogUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImgService extends IntentService {
    private static final String ACTION_UPLOAD_IMAGE = "com.zenlanor.suspensecat.service.action.UPLOAD_IMAGE";
    public static final String EXTRA_IMG_PATH = "com.zenlanor.suspensecat.service.extra.IMG_PATH";
    private static final String TAG = "UploadImgService";
    /**
     * Shared by every intent of a batch and set by enqueueImages. Only successful uploads lower
     * it, so it reaches zero only if every image in the batch succeeds.
     */
    private static int pendingCount;

    public UploadImgService() {
        super("UploadImgService");
    }

    /**
     * Starts the service once per path, and the platform queues these intents in order. With three
     * paths, pendingCount becomes 3. Calling this again replaces the count with the size of the
     * new list.
     */
    public static void enqueueImages(Context context, ArrayList<String> path) {
        for (String s : path) {
            Intent intent = new Intent(context, UploadImgService.class);
            intent.setAction(ACTION_UPLOAD_IMAGE);
            intent.putExtra(EXTRA_IMG_PATH, s);
            context.startService(intent);
        }
        pendingCount = path.size();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only intents carrying the upload action are handled, and anything else is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_IMAGE.equals(action)) {
                final String imgPath = intent.getStringExtra(EXTRA_IMG_PATH);
                uploadImage(imgPath);
            }
        }
    }

    /**
     * Stopping the IntentService this way drops the intents still queued for it.
     */
    public static void stopUploads(Context context) {
        Intent intent = new Intent(context, UploadImgService.class);
        context.stopService(intent);
    }

    private void uploadImage(String imgPath) {
        long timestamp = System.currentTimeMillis();
        // The request is signed with the MD5 hex of client key, client secret and timestamp,
        // joined in that order. The same timestamp goes out as a header, so the server can rebuild
        // the sign.
        String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp);
        LogUtils.error(sign, "开始上传");
        try {
            // A blocking execute call, which is allowed here because onHandleIntent runs off the
            // main thread.
            Response response = OkGo.post(ApiConfig.getImageUploadUrl())
                    .isMultipart(true)
                    .headers("timestamp", timestamp + "")
                    .headers("sign", sign)
                    .headers("Authorization", CatApplication.getToken())
                    .params("file", new File(imgPath)).execute();
            LogUtils.error(sign, "上传结束");
            JSONObject json = new JSONObject(response.body().string());
            // The returned path is read before the code is checked, so an answer without "data"
            // goes straight to the catch block.
            String responseUrl = json.getJSONObject("data").getString("path");
            if (json.getInt("code") == 1) {
                // Example with three paths: the first two successes bring the count to 2, then 1,
                // and post 1131. The third brings it to 0 and posts 1130. Both events carry the
                // uploaded path.
                pendingCount--;
                if (pendingCount == 0) {
                    CatMessageEvent messageEvent = new CatMessageEvent();
                    messageEvent.setType(1130);
                    messageEvent.setContent(responseUrl);
                    EventBus.getDefault().post(messageEvent);
                } else {
                    CatMessageEvent messageEvent = new CatMessageEvent();
                    messageEvent.setType(1131);
                    messageEvent.setContent(responseUrl);
                    EventBus.getDefault().post(messageEvent);
                }
            } else {
                // A code other than 1 posts 1132 with no content and leaves pendingCount as it
                // was.
                CatMessageEvent messageEvent = new CatMessageEvent();
                messageEvent.setType(1132);
                EventBus.getDefault().post(messageEvent);
            }
        } catch (IOException | JSONException e) {
            // A failed request, or an answer without data (an error code), ends the upload as
            // failed too, so the waiting progress dialog closes.
            e.printStackTrace();
            CatMessageEvent messageEvent = new CatMessageEvent();
            messageEvent.setType(1132);
            EventBus.getDefault().post(messageEvent);
        }
    }
}

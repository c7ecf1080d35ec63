/*
 * Tests push handling by calling the handlers the app registered on the Umeng PushAgent, read by
 * reflection, as the push service would. Pushes are built as UMessage objects whose custom field
 * holds a JSON payload with a code. Code 666 stores a system message, 150 logs the user out, 152
 * reloads the unread badge, and 151 and 666 pick a tab of the Messages page when a notification is
 * tapped. Other tests check that the device token is sent as a header on requests, that a
 * vendor-channel push arrives encrypted through its own activity, and that both kinds of logout
 * clear the badge.
 */
package com.zenlanor.suspensecat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import com.lzy.okgo.OkGo;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.fragment.MessageFragment;
import com.zenlanor.suspensecat.fragment.SystemMessageFragment;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import com.zenlanor.suspensecat.view.activity.UmengSystemPushActivity;
import com.zenlanor.suspensecat.view.activity.WelcomeActivity;
import com.zenlanor.suspensecat.view.view.BadgeView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J2, J7-J12: push registration and push messages, as the push service hands them to the app. */
public class PushTest extends MessageTestBase {

    /** J2: the device token that registration returns goes with every later request. */
    @Test
    public void deviceTokenGoesWithLaterRequests() throws Exception {
        MainActivity main = startApp();
        // The interceptor runs on OkHttp's threads, so the list is synchronized.
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        // A network interceptor on OkGo's client records the deviceToken header of every request
        // sent after this point.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request().header("deviceToken"));
                    return chain.proceed(chain.request());
                }).build());
        pull(openDiscussions(main));
        waitUntil(() -> !sent.isEmpty());
        // The first request after registration carries a non-empty device token.
        assertTrue(sent.get(0).length() > 0);
    }

    /** J7, J12: a 666 push stores a system message, shown newest first; one with the same text replaces it. */
    @Test
    public void systemMessagePushesAreListedNewestFirst() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openSystemMessages(main);
        // The in-memory Realm outlives one test: these texts are this run's own.
        String first = "第一条" + System.nanoTime();
        String second = "第二条" + System.nanoTime();
        // Calls the app's registered message handler directly, as the push SDK does when a push
        // arrives.
        handler().dealWithNotificationMessage(main, message(666, first, "玄猫官方"));
        waitUntil(() -> row(list, first) != null);
        // Messages are keyed by the time they arrive, and pushes come at least a moment apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        handler().dealWithNotificationMessage(main, message(666, second, "玄猫官方"));
        waitUntil(() -> row(list, second) != null);
        // texts flattens the list's text in display order, so a lower index means shown higher up.
        assertTrue(texts(list).indexOf(second) < texts(list).indexOf(first));

        pull(list);
        settle();
        // A refresh reloads from storage and keeps the newest-first order.
        assertTrue(texts(list).indexOf(second) < texts(list).indexOf(first));
        System.gc(); // the list must not rely on the results it replaced staying in memory
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The same text sent again with a new sender name must replace the stored message rather
        // than add one.
        handler().dealWithNotificationMessage(main, message(666, first, "活动通知"));
        waitUntil(() -> texts(list).indexOf(first) < texts(list).indexOf(second));
        // The first index equals the last one, so the text shows only once.
        assertEquals(texts(list).indexOf(first), texts(list).lastIndexOf(first));
        // The replacing message now shows the new sender name as its row's first text.
        assertEquals("活动通知", texts(row(list, first)).get(0));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each of the three pushes posts its own notification, although the list holds only two
        // messages.
        assertEquals(3, shadowOf(notifications).getAllNotifications().size());
    }

    /** J8: a vendor-channel push decrypts its payload, stores the message and opens the system messages. */
    @Test
    public void vendorPushStoresItsMessageAndOpensTheSystemMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must register the app's receiver for this vendor push action.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName()), 0);
        assertEquals("com.zenlanor.suspensecat.MeizuPushReceiver", receivers.get(0).activityInfo.name);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String text = "厂商通道" + System.nanoTime();
        // The payload is encrypted with the app's own AES key and Base64 encoded into body.custom,
        // the shape the push screen decodes.
        byte[] sealed = ApiConfig.encryptAes(payload(666, text, "玄猫官方").getBytes(StandardCharsets.UTF_8),
                ApiConfig.getAesKey().getBytes());
        JSONObject body = new JSONObject().put("body", new JSONObject().put("custom", Base64.encodeToString(sealed, Base64.NO_WRAP)));
        UmengSystemPushActivity push = launch(UmengSystemPushActivity.class,
                new Intent(app, UmengSystemPushActivity.class).putExtra("body", body.toString())).get();
        waitUntil(push::isFinishing);
        MainActivity main = next(push, MainActivity.class);
        settle();
        // MainActivity gets the push code as a string extra.
        assertEquals("666", main.getIntent().getStringExtra("push_info"));
        // Page 1 of the Messages tab is the system messages.
        assertEquals(1, page(main));
        RecyclerView list = fragment(main, SystemMessageFragment.class).getView().findViewById(R.id.rv_list);
        waitUntil(() -> row(list, text) != null);
    }

    /** J9, J57: a 150 push logs the user out; my discussions empty. */
    @Test
    public void forcedLogoutPushLogsOutAndClearsMyDiscussions() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openDiscussions(main);
        login(main, WRITER);
        waitUntil(() -> row(list, "画风好棒，期待更新！") != null);

        // A 150 push needs no text; its code alone logs the user out.
        handler().dealWithNotificationMessage(main, message(150, "", ""));
        settle();
        assertEquals("", CatApplication.getToken());
        // Logout empties the app's shared preferences file.
        assertTrue(main.getSharedPreferences("nijigen_data", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(row(list, "画风好棒，期待更新！"));
    }

    /** J10: a 152 push (someone answered) reloads the unread badge of the Messages tab. */
    @Test
    public void newReplyPushUpdatesTheUnreadBadge() throws Exception {
        MainActivity main = startApp();
        String id = loginWithComment(main, "13900000010", "等回复的评论");
        BadgeView badge = main.findViewById(R.id.badge_message);
        // No badge shows before any reply exists.
        assertFalse(badge.isShown());
        reply(tokenOf(OFFICIAL), id, "来了");

        handler().dealWithNotificationMessage(main, message(152, "", ""));
        // The 152 push makes the app reload the count, which is now the one reply.
        waitUntil(() -> "1".equals(badge.getText().toString()));
        assertTrue(badge.isShown());
    }

    /** J9, J5: a logout, by a 150 push or by an expired login, clears the unread badge at once. */
    @Test
    public void logoutClearsTheUnreadBadge() throws Exception {
        MainActivity main = startApp();
        BadgeView badge = main.findViewById(R.id.badge_message);
        // Logs in a new user, writes a comment, and has the official account answer it.
        reply(tokenOf(OFFICIAL), loginWithComment(main, "13900000012", "推送退出前的评论"), "来了");
        handler().dealWithNotificationMessage(main, message(152, "", ""));
        waitUntil(badge::isShown);
        handler().dealWithNotificationMessage(main, message(150, "", ""));
        settle();
        assertFalse(badge.isShown());

        reply(tokenOf(OFFICIAL), loginWithComment(main, "13900000013", "过期前的评论"), "来了");
        handler().dealWithNotificationMessage(main, message(152, "", ""));
        waitUntil(badge::isShown);
        // An API logout expires the app's token, so the next pull gets the expired-login answer.
        api("GET", "api/account/logout", CatApplication.getToken(), null);
        pull(openDiscussions(main));
        waitUntil(() -> CatApplication.getToken().isEmpty());
        assertFalse(badge.isShown());
    }

    /** J11: tapping a notification opens the app at the tab of its code; other codes open nothing. */
    @Test
    public void notificationTapOpensTheTabOfItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The click handler is read from the same PushAgent as the message handler.
        UmengNotificationClickHandler clicks = registered("notificationClickHandler");
        // Not running: through WelcomeActivity.
        clicks.dealWithCustomAction(app, message(666, "", ""));
        // With no running task recorded, a tap starts WelcomeActivity.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivity welcome = launch(WelcomeActivity.class, start).get();
        waitUntil(welcome::isFinishing);
        MainActivity main = next(welcome, MainActivity.class);
        settle();
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_main_message)).isChecked());
        // A 666 tap lands on the system messages page.
        assertEquals(1, page(main));

        // Running: straight to MainActivity, 151 at my discussions.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, WelcomeActivity.class);
        // A task whose base activity is WelcomeActivity counts as the app running, so the next tap
        // goes straight to MainActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        clicks.dealWithCustomAction(app, message(151, "", ""));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("151", open.getStringExtra("push_info"));
        MainActivity again = launch(MainActivity.class, open).get();
        settle();
        // A 151 tap lands on my discussions, page 0.
        assertEquals(0, page(again));

        clicks.dealWithCustomAction(app, message(777, "", ""));
        // An unknown code starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static RecyclerView openSystemMessages(MainActivity main) throws Exception {
        openDiscussions(main);
        ((TabLayout) fragment(main, MessageFragment.class).getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        return fragment(main, SystemMessageFragment.class).getView().findViewById(R.id.rv_list);
    }

    /** The page of the Messages tab that shows: 0 my discussions, 1 system messages. */
    private static int page(MainActivity main) {
        return ((ViewPager) fragment(main, MessageFragment.class).getView().findViewById(R.id.fra_container)).getCurrentItem();
    }

    private static String payload(int code, String description, String name) throws Exception {
        // Builds the custom payload; only code, description and name vary between pushes.
        return new JSONObject().put("code", code).put("sys_title", "系统消息").put("sys_description", description)
                .put("sys_avatar", "").put("sys_name", name).toString();
    }

    private static UMessage message(int code, String description, String name) throws Exception {
        // The notification's title and text sit beside custom, which holds the payload as a JSON
        // string rather than as an object.
        return new UMessage(new JSONObject().put("body", new JSONObject().put("title", "悬疑猫").put("text", description)
                .put("custom", payload(code, description, name))));
    }

    private static UmengMessageHandler handler() throws Exception {
        return registered("messageHandler");
    }

    /** The handler that the app set on the push agent, which the push service hands messages to. */
    @SuppressWarnings("unchecked")
    private static <H> H registered(String name) throws Exception {
        // The field is looked up by its exact name in PushAgent, so an unknown name throws
        // NoSuchFieldException.
        Field field = PushAgent.class.getDeclaredField(name);
        field.setAccessible(true);
        // The cast is unchecked; a caller expecting the wrong handler type fails with
        // ClassCastException where the value is used.
        return (H) field.get(PushAgent.getInstance(RuntimeEnvironment.getApplication()));
    }
}

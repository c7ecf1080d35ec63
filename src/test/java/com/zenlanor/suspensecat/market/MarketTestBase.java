package com.zenlanor.suspensecat.market;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.fragment.GhostMarketColumnFragment;
import com.zenlanor.suspensecat.fragment.GhostMarketFragment;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import com.zenlanor.suspensecat.view.activity.MarketPostContentActivity;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Opens the ghost market tab and reads its lists; talks to the stand-in server to check what it holds. */
abstract class MarketTestBase extends AppTestBase {
    MainActivity main;

    /** Starts the app, optionally logs in, and opens the 鬼市 tab once its first column's feed is shown. */
    void openMarket(String phone) throws Exception {
        main = startApp();
        if (phone != null) {
            login(main, phone);
        }
        main.findViewById(R.id.rb_main_market).performClick();
        waitUntil(() -> feed() != null && adapter(feed()).getData().size() > 0);
    }

    /** The list of the column page the pager shows. */
    RecyclerView feed() {
        ViewPager pager = main.findViewById(R.id.gm_viewpager);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof GhostMarketColumnFragment && page.getView() != null && page.getUserVisibleHint()
                    && pager.getAdapter() != null) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /** The tab's own view (the other tabs have views of the same ids). */
    View marketView() {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GhostMarketFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no market tab");
    }

    /** The post of the shown feed with that id, or null. */
    MarketColumnDetailInfo feedPost(long id) {
        for (Object post : adapter(feed()).getData()) {
            if (((MarketColumnDetailInfo) post).getId() == id) {
                return (MarketColumnDetailInfo) post;
            }
        }
        return null;
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The row view of the data item at index (after the list's header views). */
    static View row(RecyclerView list, int index) throws Exception {
        int position = adapter(list).getHeaderLayoutCount() + index;
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's first header view. */
    static android.view.View header(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Calls the stand-in server directly, as a second client would; answers the body text. */
    static String call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", token == null ? "" : token);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    /** The intent of the last screen opened from the tab, to hand its result back. */
    Intent started;

    /** Follows the screen that the tab started last (its fragments start it through MainActivity). */
    <A extends Activity> A opened(Activity from, Class<A> type) {
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Taps the feed row of the post and follows it to the post screen. */
    MarketPostContentActivity openPost(long postId) throws Exception {
        RecyclerView feed = feed();
        for (int i = 0; i < adapter(feed).getData().size(); i++) {
            if (((MarketColumnDetailInfo) adapter(feed).getData().get(i)).getId() == postId) {
                row(feed, i).performClick();
                MarketPostContentActivity post = opened(main, MarketPostContentActivity.class);
                waitUntil(() -> texts(post.getWindow().getDecorView()).toString().contains("阅读 "));
                return post;
            }
        }
        throw new AssertionError("post " + postId + " not in the feed");
    }

    /** Hands the result of a finished screen back to the one that opened it, as Android does. */
    void handBack(Activity from, Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Logs in through the API, as another device of that user would; answers the token. */
    static String tokenOf(String phone) throws Exception {
        call("GET", "api/account/code?phone=" + phone, null, null);
        String body = call("POST", "api/account/login", null,
                "{\"phone\":\"" + phone + "\",\"verificationCode\":\"" + server.lastSmsCode(phone) + "\"}");
        return data(body).getAsJsonObject().get("accessToken").getAsString();
    }

    /** Publishes a post in column 1 through the API; answers its id. */
    static long publish(String token, String content) throws Exception {
        return data(call("POST", "api/stories", token, "{\"columnId\":\"1\",\"content\":\"" + content + "\"}")).getAsLong();
    }

    /** Comments on a post through the API; answers the comment id. */
    static String comment(String token, long postId, String content) throws Exception {
        String body = call("POST", "api/comments", token, "{\"storyId\":" + postId + ",\"content\":\"" + content + "\"}");
        return data(body).getAsJsonObject().get("id").getAsString();
    }

    static JsonElement data(String body) {
        return new JsonParser().parse(body).getAsJsonObject().get("data");
    }

    /** A user's tap: some time after the last one (the screens drop a second tap within 500 ms). */
    static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

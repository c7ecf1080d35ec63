/*
 * Shared steps for the market tests: starting the app with an optional login, opening the 鬼市 tab,
 * finding the column feed the pager shows, and following feed taps into post screens and back. The
 * fields carry state between the steps of one test. main is the activity every lookup starts from.
 * started keeps the last followed intent, so opened must run before handBack for the result to
 * match its request. Rows are found by scrolling until their view holder exists, offset by the
 * adapter's header count. publish and comment write the content into JSON as-is, so it must not
 * contain quotes or backslashes.
 */
package com.zenlanor.suspensecat.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.fragment.GhostMarketColumnFragment;
import com.zenlanor.suspensecat.fragment.GhostMarketFragment;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import com.zenlanor.suspensecat.view.activity.MarketPostContentActivity;


import java.time.Duration;

/** Opens the ghost market tab and its screens; talks to the stand-in server as a second client would. */
abstract class MarketTestBase extends AppTestBase {
    /**
     * Set by startAs and null before it. Every other helper reads from it.
     */
    MainActivity main;
    /** The intent of the screen opened last, to hand its result back. */
    Intent started;

    /** Starts the app, logs in when a phone is given, and opens the 鬼市 tab. */
    void openMarket(String phone) throws Exception {
        startAs(phone);
        showMarket();
    }

    /** Starts the app and logs in when a phone is given. */
    void startAs(String phone) throws Exception {
        main = startApp();
        if (phone != null) {
            login(main, phone);
        }
    }

    /** Taps the 鬼市 tab and waits for its first column's feed. */
    void showMarket() throws Exception {
        main.findViewById(R.id.rb_main_market).performClick();
        // Waits for both the feed's existence and its first data, because the column pages are
        // created after the tab is shown.
        waitUntil(() -> feed() != null && adapter(feed()).getData().size() > 0);
    }

    /** The tab's own view (the other tabs hold views of the same ids). */
    View marketView() {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GhostMarketFragment) {
                // Yields the first GhostMarketFragment's root view. If none is attached, it fails
                // with an AssertionError.
                return tab.getView();
            }
        }
        throw new AssertionError("no market tab");
    }

    /** The feed of the column page that the pager shows. */
    RecyclerView feed() {
        for (Fragment page : fragments(main.getSupportFragmentManager())) {
            // Several column pages can have views at once. getUserVisibleHint picks the one the
            // pager is showing.
            if (page instanceof GhostMarketColumnFragment && page.getView() != null && page.getUserVisibleHint()) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        // null while no column page is visible. showMarket's wait allows for this.
        return null;
    }

    /** The post of the feed with that id, or null. */
    MarketColumnDetailInfo feedPost(long id) {
        // feed() must be non-null here.
        for (Object post : adapter(feed()).getData()) {
            if (((MarketColumnDetailInfo) post).getId() == id) {
                return (MarketColumnDetailInfo) post;
            }
        }
        return null;
    }

    /** Taps the feed row of the post and follows it to the post screen. */
    MarketPostContentActivity openPost(long postId) throws Exception {
        // The post must be in the feed. The data index is turned into a row position by row().
        tap(row(feed(), adapter(feed()).getData().indexOf(feedPost(postId))));
        MarketPostContentActivity post = opened(main, MarketPostContentActivity.class);
        // "阅读 " in the screen text marks that the post details have loaded.
        waitUntil(() -> texts(post.getWindow().getDecorView()).toString().contains("阅读 "));
        return post;
    }

    /** Follows the screen that was started last from the given one (the tab's fragments start theirs through MainActivity). */
    <A extends Activity> A opened(Activity from, Class<A> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be followed only once.
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The screen is created from the captured intent instead of being started by the system.
        return launch(type, started).get();
    }

    /** Hands the result of a finished screen back to the one that opened it, as Android does. */
    void handBack(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        // The stored intent stands for the original request, together with the finished screen's
        // result code and data.
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The row view of the data item at the index (after the list's header views). */
    static View row(RecyclerView list, int index) throws Exception {
        // Adds the adapter's header count, so index 0 is the first data item.
        return itemView(list, adapter(list).getHeaderLayoutCount() + index);
    }

    /** The list's header view. */
    static View header(RecyclerView list) throws Exception {
        return itemView(list, 0);
    }

    private static View itemView(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the RecyclerView bind the holder. Then the wait lasts until layout
        // has run.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A user's tap, a while after the last one (the screens drop a second tap within 500 ms). */
    static void tap(View view) {
        // 600 ms is more than the 500 ms window, so the tap is never dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // The looper is drained so that work posted by the click runs before the next assertion.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Publishes a post in column 1 through the API; answers its id. */
    static long publish(String token, String content) throws Exception {
        // The response body is read as the new post's numeric id.
        return api("POST", "api/stories", token, "{\"columnId\":\"1\",\"content\":\"" + content + "\"}").getAsLong();
    }

    /** Comments on a post through the API; answers the comment id. */
    static String comment(String token, long postId, String content) throws Exception {
        // The post id goes in as a JSON number. The comment id is read back as a string.
        return api("POST", "api/comments", token, "{\"storyId\":" + postId + ",\"content\":\"" + content + "\"}")
                .getAsJsonObject().get("id").getAsString();
    }
}

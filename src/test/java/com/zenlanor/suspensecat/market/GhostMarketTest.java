/*
 * Covers the market tab: the column tabs the server returns, the feed of the first column with its
 * header and its time and hot orders, and liking a post from a feed row. Checks read the bound
 * MarketColumnDetailInfo items through post(), not row text, where ids or like state matter.
 * Comments are added through the API as a second client, and the test then waits for the feed to
 * reflect them.
 */
package com.zenlanor.suspensecat.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;

import org.junit.Test;

import java.util.List;

/** J46-J48: the market tab's column tabs, a column's feed and liking a post from the feed. */
public class GhostMarketTest extends MarketTestBase {

    @Test
    public void columnTabsComeFromTheServerWithoutTheHiddenColumn() throws Exception {
        // null starts the app without logging in.
        openMarket(null);
        List<String> tabs = texts(main.findViewById(R.id.gm_tabLayout));
        assertEquals(java.util.Arrays.asList("怪谈", "推理"), tabs);
    }

    @Test
    public void columnFeedShowsItsHeaderAndPostsInTimeOrHotOrder() throws Exception {
        openMarket("13800000002");
        RecyclerView feed = feed();
        List<String> header = texts(header(feed));
        assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("讲一个你遇到的怪事", "真实或虚构，越吓人越好。")));
        // In time order the newer post 2 comes before post 1.
        assertEquals(2L, post(feed, 0).getId());
        assertEquals(1L, post(feed, 1).getId());
        // Three comments make the older post the hotter one.
        for (String content : new String[]{"一", "二", "三"}) {
            // The comments go through the API with the app's own token, not through the UI.
            comment(CatApplication.getToken(), 1, content);
        }
        tap(header(feed).findViewById(R.id.tv_hot_order));
        // Hot order is loaded again from the server, so the test waits for post 1 to rise to the
        // top.
        waitUntil(() -> post(feed, 0).getId() == 1L);
        assertEquals("3", ((TextView) row(feed, 0).findViewById(R.id.tv_comment)).getText().toString());
        tap(header(feed).findViewById(R.id.tv_time_order));
        waitUntil(() -> post(feed, 0).getId() == 2L);
    }

    @Test
    public void likingAPostFromTheFeedLightsItAndTheServerCountsIt() throws Exception {
        openMarket("13800000001");
        RecyclerView feed = feed();
        // Picks post 2's row, whichever of the first two rows it is in.
        int index = post(feed, 0).getId() == 2L ? 0 : 1;
        assertFalse(post(feed, index).isUserLike());
        tap(row(feed, index).findViewById(R.id.ll_scream));
        waitUntil(() -> post(feed, index).isUserLike());
        assertEquals("1", ((TextView) row(feed, index).findViewById(R.id.tv_scream)).getText().toString());
        // The server's copy of post 2 must record the like too, not only the row.
        assertTrue(api("GET", "api/stories/2", CatApplication.getToken(), null).toString()
                .contains("\"isUserLike\":true"));
    }

    /**
     * The index counts data items, so header views are not included. The cast holds because this
     * feed's adapter holds MarketColumnDetailInfo items.
     */
    static MarketColumnDetailInfo post(RecyclerView feed, int index) {
        return (MarketColumnDetailInfo) adapter(feed).getData().get(index);
    }
}

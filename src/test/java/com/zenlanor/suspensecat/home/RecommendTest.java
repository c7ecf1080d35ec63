/*
 * Drives the Home tab's recommend page with Robolectric against the backend that the test base
 * runs. It checks what the feed, the banner, the ranking header and the "more" and tag screens
 * show, and which screen each tap starts with which extras. Every test starts the app afresh and
 * calls feed() before it reads any row, so row lookups happen only after the backend data is
 * bound. The assertions depend on that data: six picks, 23 comics on the popularity board, 19
 * finished comics and two comics tagged 校园.
 */
package com.zenlanor.suspensecat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.fragment.RecommendFragment;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.LeaderboardActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import com.zenlanor.suspensecat.view.activity.MoreComicsActivity;
import com.zenlanor.suspensecat.view.activity.SearchTagResultActivity;
import com.zenlanor.suspensecat.view.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** The Home tab's recommend page: banner, rankings, sections, "more" lists and tag results. */
public class RecommendTest extends HomeTestBase {

    /**
     * Reads the page's rv_list and blocks until its text contains "04". That text is the sign that
     * the loaded rows are bound, so callers never read rows while the feed is still loading.
     */
    private RecyclerView feed(MainActivity main) throws Exception {
        RecyclerView list = page(main, RecommendFragment.class).findViewById(R.id.rv_list);
        waitUntil(() -> texts(list).contains("04"));
        return list;
    }

    /** The nested list of a section row: 1 玄猫推荐, 2 最新入站, 3 完结推荐 (row 0 is the header). */
    private RecyclerView section(RecyclerView feed, int position) throws Exception {
        return row(feed, position).findViewById(R.id.rv_recomend_list);
    }

    @Test
    public void feedShowsSectionsAndOpensComicsAndTags() throws Exception {
        MainActivity main = startApp();
        RecyclerView feed = feed(main);
        List<String> texts = texts(feed);
        assertTrue(texts.containsAll(Arrays.asList("人气榜", "玄猫推荐", "最新入站", "完结推荐")));
        // 玄猫推荐 holds exactly six comics from the backend.
        assertEquals(6, section(feed, 1).getAdapter().getItemCount());
        // 完结推荐 lists finished comics by popularity, the latest ones serializing comics by update.
        assertEquals(Arrays.asList("01", "旧校舍的第七间教室"), texts(row(section(feed, 3), 0)).subList(0, 2));
        assertEquals("深夜便利店", texts(row(section(feed, 2), 0)).get(0));

        // The top finished comic, ranked 01 above, opens with COMICID 102.
        row(section(feed, 3), 0).performClick();
        assertEquals(102L, started(main, ComicDetailsActivity.class).getLongExtra("COMICID", -1));

        // withText finds the tag label inside the row. The tag opens the result screen with a
        // serializable TagInfo, not a bare name.
        withText(row(section(feed, 2), 0), "怪谈").performClick();
        TagInfo tag = (TagInfo) started(main, SearchTagResultActivity.class).getSerializableExtra("TAGINFO");
        assertEquals("怪谈", tag.getName());
    }

    @Test
    public void feedReportsEachSectionThatFailsToLoad() throws Exception {
        // A backend that can't be reached: nothing listens on port 1 of this machine.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        // The property is process-wide, so the finally block points it back at the running server.
        // Without that, later tests in the same JVM would also hit the dead port.
        try {
            startApp();
            // Only the last toast is waited for. The other two are asserted at once, so they must
            // have been shown no later than this one.
            waitUntil(() -> ShadowToast.showedToast("获取完结推荐失败"));
            assertTrue(ShadowToast.showedToast("获取玄猫推荐失败"));
            assertTrue(ShadowToast.showedToast("获取最新入站失败"));
        } finally {
            System.setProperty(BackendServer.BASE_URL_PROPERTY, server.getBaseUrl());
        }
    }

    @Test
    public void bannerOpensComicOrWebPage() throws Exception {
        MainActivity main = startApp();
        feed(main);
        // The cast relies on the banner's first child being its ViewPager.
        ViewPager pages = (ViewPager) ((ViewGroup) page(main, RecommendFragment.class).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());

        // Banner 1 is of type 2: its comic id is asked of the server, then the comic opens.
        pages.getChildAt(0).performClick();
        // A type 2 banner needs a server answer before it starts anything, so the test waits for
        // the started activity instead of reading it at once.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(102L, started(main, ComicDetailsActivity.class).getLongExtra("COMICID", -1));

        // Banner 2 is of type 3: a web page, whose script can show a toast through the bridge.
        pages.getChildAt(1).performClick();
        WebviewActivity web = next(main, WebviewActivity.class);
        WebView webView = web.findViewById(R.id.rampageWebView);
        // The page URL is the backend base URL plus the banner's path.
        assertEquals(server.getBaseUrl() + "pages/summer-event", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The bridge's class is not visible to the test, so its method is looked up and invoked by
        // reflection. setAccessible lets the call through even when that class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("nimeng");
        Method method = bridge.getClass().getMethod("clickOnAndroid", String.class);
        method.setAccessible(true);
        method.invoke(bridge, "活动已报名");
        assertEquals("活动已报名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingEntriesOpenLeaderboards() throws Exception {
        MainActivity main = startApp();
        View header = row(feed(main), 0);
        // The two arrays are paired by index: popularity 3, subscription 4, serial 2, finished 1.
        int[] entries = {R.id.ll_popularity_list, R.id.ll_subscription_list, R.id.ll_serial_list, R.id.ll_end_list};
        int[] types = {3, 4, 2, 1};
        for (int i = 0; i < entries.length; i++) {
            tap(header.findViewById(entries[i]));
            assertEquals(types[i], started(main, LeaderboardActivity.class).getIntExtra("COMIC_TYPE", -1));
        }
        // The popularity entry is tapped a second time, and this time the test follows it into the
        // started LeaderboardActivity.
        tap(header.findViewById(R.id.ll_popularity_list));
        LeaderboardActivity board = next(main, LeaderboardActivity.class);
        RecyclerView list = board.findViewById(R.id.rv_list);
        // 18 items means one header row that holds the top three, plus 17 listed comics: a first
        // page of 20.
        waitUntil(() -> list.getAdapter().getItemCount() == 18);
        // The three most popular fill the header, the other 17 of the first page are listed.
        assertEquals("人气榜", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());
        List<String> top = texts(row(list, 0));
        assertTrue(top.containsAll(Arrays.asList("旧校舍的第七间教室", "密室十二时", "百鬼录", "15600")));
        assertEquals("雾港疑案", texts(row(list, 1)).get(0));
        // ll_1th is the first place in the header, comic 102. Row 1 is the first listed comic,
        // 101.
        tap(board.findViewById(R.id.ll_1th));
        assertEquals(102L, started(board, ComicDetailsActivity.class).getLongExtra("COMICID", -1));
        row(list, 1).performClick();
        assertEquals(101L, started(board, ComicDetailsActivity.class).getLongExtra("COMICID", -1));
        // Scrolling down asks for page 2, the last three of the 23 comics.
        list.scrollToPosition(17);
        // 21 = 18 + 3, the three comics left on page 2 (23 − 20).
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void moreButtonsOpenPagedListsWithBackAndItemClick() throws Exception {
        MainActivity main = startApp();
        RecyclerView feed = feed(main);
        // The "more" button of row 2, 最新入站, passes TYPEINFO 2.
        row(feed, 2).findViewById(R.id.ib_recomend_more).performClick();
        assertEquals(2, started(main, MoreComicsActivity.class).getIntExtra("TYPEINFO", -1));
        row(feed, 3).findViewById(R.id.ib_recomend_more).performClick();
        MoreComicsActivity more = next(main, MoreComicsActivity.class);
        assertEquals("完结推荐", ((TextView) more.findViewById(R.id.tv_type_name)).getText().toString());
        RecyclerView list = more.findViewById(R.id.rv_list);
        // 19 finished comics: 18 on the first page, the last one comes with the second.
        waitUntil(() -> list.getAdapter().getItemCount() == 19);
        // Row 18 is the 19th and last finished comic. It is only present if page 2 was appended.
        assertEquals("百物语·其一", texts(row(list, 18)).get(0));

        row(list, 0).performClick();
        assertEquals(102L, started(more, ComicDetailsActivity.class).getLongExtra("COMICID", -1));
        // ib_back finishes the screen instead of leaving it on the stack.
        more.findViewById(R.id.ib_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void tagResultsListTheTagsComics() throws Exception {
        MainActivity main = startApp();
        // The 校园 tag is taken from the first finished comic's row.
        withText(row(section(feed(main), 3), 0), "校园").performClick();
        SearchTagResultActivity result = next(main, SearchTagResultActivity.class);
        assertEquals("校园", ((TextView) result.findViewById(R.id.tv_tag_name)).getText().toString());
        RecyclerView list = result.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("旧校舍的第七间教室", "镜中人"),
                Arrays.asList(texts(row(list, 0)).get(0), texts(row(list, 1)).get(0)));
        row(list, 1).performClick();
        // Row 1 is 镜中人, which opens with COMICID 106.
        assertEquals(106L, started(result, ComicDetailsActivity.class).getLongExtra("COMICID", -1));
        result.findViewById(R.id.ib_back).performClick();
        assertTrue(result.isFinishing());
    }
}

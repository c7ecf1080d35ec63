/*
 * Exercises SearchActivity: the hot-tag cloud, keyword search by the 搜索 button and by the
 * keyboard's action key, the empty result view with its recommended comics, and the search history
 * with per-row delete and clear-all. The activity swaps pages in a ViewPager: page 0 holds history
 * and hot tags, page 1 holds results, and page() reports which one is showing. Every search first
 * moves the Robolectric clock forward so that each history entry gets its own time. searchAndWait
 * then blocks on a known result text, so assertions run only after the server has answered.
 */
package com.zenlanor.suspensecat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import com.zenlanor.suspensecat.view.activity.SearchActivity;
import com.zenlanor.suspensecat.view.activity.SearchTagResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** SearchActivity, opened from the Home tab's search button: history, hot tags, keyword search. */
public class SearchTest extends HomeTestBase {

    /**
     * Starts the app, taps the Home tab's search button and follows the started intent to a live
     * SearchActivity.
     */
    private SearchActivity openSearch() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.ib_search).performClick();
        return next(main, SearchActivity.class);
    }

    /**
     * Types the keyword and taps 搜索, as the user does, a moment after the last search (history
     * rows are keyed by the time).
     */
    private static void search(SearchActivity activity, String keyword) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.et_keyword)).setText(keyword);
        // The input is filled before the tap, because the search reads the keyword when 搜索 is
        // pressed.
        tap(activity.findViewById(R.id.tv_search));
    }

    /**
     * 0 is the history page, 1 is the results page.
     */
    private static int page(SearchActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.nsvp_container)).getCurrentItem();
    }

    private static RecyclerView results(SearchActivity activity) {
        return activity.findViewById(R.id.rv_search_result);
    }

    private static RecyclerView history(SearchActivity activity) {
        return activity.findViewById(R.id.rv_search_history);
    }

    /** Searches and waits for the result rows (with no result, the empty view is the one row). */
    private static void searchAndWait(SearchActivity activity, String keyword, String firstText) throws Exception {
        search(activity, keyword);
        waitUntil(() -> texts(results(activity)).contains(firstText));
    }

    @Test
    public void searchHomeShowsNewestDistinctHistoryAndHotTags() throws Exception {
        SearchActivity activity = openSearch();
        ViewGroup hot = activity.findViewById(R.id.tcl_hot);
        // The tag cloud fills in asynchronously, so the test waits for exactly five children.
        waitUntil(() -> hot.getChildCount() == 5);
        // The tags with the most comics first.
        assertEquals(Arrays.asList("古风", "都市", "侦探", "怪谈", "校园"), texts(hot));

        searchAndWait(activity, "林一", "雾港疑案");
        // The same keyword is searched twice. History must still list it once.
        searchAndWait(activity, "林一", "雾港疑案");
        searchAndWait(activity, "百物语", "百物语·其十五");
        // Emptying the input brings back the history page, updated while the results showed.
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("");
        assertEquals(0, page(activity));
        waitUntil(() -> texts(history(activity)).size() >= 2);
        // Newest first, with no second 林一 between the two entries.
        assertEquals(Arrays.asList("百物语", "林一"), texts(history(activity)).subList(0, 2));

        // Child 1 of the cloud is 都市. Tapping it opens the tag result screen with that TagInfo.
        hot.getChildAt(1).performClick();
        TagInfo tag = (TagInfo) started(activity, SearchTagResultActivity.class).getSerializableExtra("TAGINFO");
        assertEquals("都市", tag.getName());
    }

    @Test
    public void keywordSearchShowsResultsOrEmptyViewWithRecommendations() throws Exception {
        SearchActivity activity = openSearch();
        // A blank keyword is refused with a prompt and no search.
        search(activity, "   ");
        // After a refused search the pager stays on page 0.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page(activity));

        // The keyword is trimmed; author names match too.
        searchAndWait(activity, "  林一 ", "雾港疑案");
        assertEquals(1, page(activity));
        // The trimmed keyword "林一" finds two comics through their author.
        assertEquals(2, results(activity).getAdapter().getItemCount());
        assertEquals(Arrays.asList("雾港疑案", "镜中人"),
                Arrays.asList(texts(row(results(activity), 0)).get(0), texts(row(results(activity), 1)).get(0)));
        row(results(activity), 1).performClick();
        // Row 1, 镜中人, opens with COMICID 106.
        assertEquals(106L, started(activity, ComicDetailsActivity.class).getLongExtra("COMICID", -1));

        // The keyboard's action key; nothing found shows the empty view and four other comics.
        EditText input = activity.findViewById(R.id.et_keyword);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        input.setText("无人知晓");
        // Masking imeOptions gives the action id the keyboard's key would send, so this path runs
        // the search without 搜索.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil(() -> texts(results(activity)).contains("档案室还没有您搜索的内容"));
        View recommend = activity.findViewById(R.id.ll_recommend);
        // In the empty case the recommend block is visible below the empty view.
        assertEquals(View.VISIBLE, recommend.getVisibility());
        RecyclerView recommended = activity.findViewById(R.id.rv_recomend_list);
        waitUntil(() -> recommended.getAdapter().getItemCount() == 4);
        row(recommended, 0).performClick();
        // Any positive id passes, because the test does not fix which comics are recommended.
        assertTrue(started(activity, ComicDetailsActivity.class).getLongExtra("COMICID", -1) > 0);
    }

    @Test
    public void historyItemFillsInputDeleteIconAndClearRemoveKeywords() throws Exception {
        SearchActivity activity = openSearch();
        searchAndWait(activity, "古镇", "古镇夜话");
        searchAndWait(activity, "镜中人", "镜中人");
        EditText input = activity.findViewById(R.id.et_keyword);
        input.setText("");
        RecyclerView history = history(activity);
        waitUntil(() -> texts(history).size() >= 2);
        // The history is newest first: 镜中人 was searched after 古镇.
        assertEquals(Arrays.asList("镜中人", "古镇"), texts(history).subList(0, 2));

        // A history row fills the input only: no search starts, the history page stays.
        row(history, 1).performClick();
        assertEquals("古镇", input.getText().toString());
        assertEquals(0, page(activity));

        // A moment passes: the list lays out again after the input changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Row 0 is 镜中人. Its delete icon removes only that entry and leaves 古镇.
        row(history, 0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> !texts(history).contains("镜中人"));
        assertTrue(texts(history).contains("古镇"));

        View clear = activity.findViewById(R.id.ll_delete_history);
        clear.performClick();
        // Clearing the history hides the clear button. The list then holds only its empty
        // placeholder.
        waitUntil(() -> clear.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("暂无搜索记录"), texts(history));
        assertFalse(texts(history).contains("古镇"));
    }
}

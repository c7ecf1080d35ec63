/*
 * Gives two post lists the same check: search results opened from the market tab, and My Posts
 * opened from the profile. Each test first publishes 21 posts through the API, which is one more
 * than a page. checkPagingLikeAndOpen waits for the first page of 20, brings row 19 into view to
 * load the second page, likes row 0 and checks the like on the server, then opens that post.
 * Before that, the search test checks that a pull with no search ends at once, that an empty
 * keyword shows a toast, and that a keyword with no match shows the empty text.
 */
package com.zenlanor.suspensecat.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.view.activity.MarketPostContentActivity;
import com.zenlanor.suspensecat.view.activity.MyPostActivity;
import com.zenlanor.suspensecat.view.activity.SearchPostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J55 searching posts from the market tab and J56 my posts from the profile: paging, like, open. */
public class PostListsTest extends MarketTestBase {

    @Test
    public void searchFindsPostsByTextPageByPageAndLikesAndOpensThem() throws Exception {
        startAs("13800000001");
        // Every post's text contains the keyword searched later, so all 21 match it.
        publishAPageAndOne("分页");
        showMarket();
        tap(marketView().findViewById(R.id.ib_search));
        SearchPostActivity search = opened(main, SearchPostActivity.class);
        // A pull before any search has no keyword to search again: it only ends.
        SwipeRefreshLayout refresh = search.findViewById(R.id.swiperefreshlayout);
        pull(refresh);
        // With no keyword yet, the refresh stops without loading anything.
        assertFalse(refresh.isRefreshing());
        tap(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("没有这种帖子");
        tap(search.findViewById(R.id.tv_search));
        // The empty text is looked for anywhere in the window, since it is not a row of the list.
        waitUntil(() -> texts(search.getWindow().getDecorView()).contains("档案室还没有您搜索的内容"));

        ((EditText) search.findViewById(R.id.et_keyword)).setText("分页");
        tap(search.findViewById(R.id.tv_search));
        checkPagingLikeAndOpen(search);
    }

    @Test
    public void myPostsOpenFromTheProfileWithPagingLikeAndOpen() throws Exception {
        startAs("13900000056");
        // Here the prefix only numbers the posts; My Posts lists the user's own posts whatever
        // their text.
        publishAPageAndOne("我的第");
        tap(main.findViewById(R.id.rb_main_mine));
        // The profile's post count is the entry point to My Posts.
        tap(main.findViewById(R.id.tv_post_num));
        checkPagingLikeAndOpen(opened(main, MyPostActivity.class));
    }

    /** 21 posts of the logged-in user: one more than a page. */
    private static void publishAPageAndOne(String text) throws Exception {
        // 21 posts are one page of 20 plus one, so the second page holds exactly one post.
        for (int i = 1; i <= 21; i++) {
            publish(CatApplication.getToken(), text + i);
        }
    }

    /** The list shows 20 posts, the next page when scrolled to its end; a row is liked, then opened. */
    private void checkPagingLikeAndOpen(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitUntil(() -> adapter(list).getData().size() == 20);
        // Fetching row 19 shows the last item of the first page, which loads the next page and
        // brings the size to 21.
        row(list, 19);
        waitUntil(() -> adapter(list).getData().size() == 21);
        // The item object is kept so the wait below can see its isUserLike flag flip after the
        // tap.
        MarketColumnDetailInfo first = (MarketColumnDetailInfo) adapter(list).getData().get(0);
        tap(row(list, 0).findViewById(R.id.ll_scream));
        waitUntil(first::isUserLike);
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_scream)).getText().toString());
        // The like is checked on the server too, so a change made only on screen would fail.
        assertTrue(api("GET", "api/stories/" + first.getId(), CatApplication.getToken(), null).toString()
                .contains("\"isUserLike\":true"));
        tap(row(list, 0));
        MarketPostContentActivity post = opened(screen, MarketPostContentActivity.class);
        // The detail screen shows the post's content once it has loaded.
        waitUntil(() -> texts(post.getWindow().getDecorView()).contains(first.getContent()));
    }
}

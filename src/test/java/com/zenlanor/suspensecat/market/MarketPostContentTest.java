/*
 * Tests MarketPostContentActivity: the post header and comment rows, the sticky bar's author-only
 * filter, and liking, sharing, reporting and deleting a post or a comment, plus posting a comment.
 * Posts and comments are seeded through the API, often with another user's token, before the
 * screen opens. openPost then reaches the screen by tapping the feed row. After back, handBack
 * delivers the finished screen's result to MainActivity, and the feed's updated state is asserted.
 */
package com.zenlanor.suspensecat.market;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlanor.library.HeaderDecoration;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.view.activity.MarketPostContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J50-J53: the post screen, its comments, and the actions on the post and on a comment. */
public class MarketPostContentTest extends MarketTestBase {

    @Test
    public void postScreenShowsThePostAndItsCommentsUnderTheStickyBar() throws Exception {
        openMarket(null);
        MarketPostContentActivity post = openPost(2);
        RecyclerView comments = post.findViewById(R.id.rv_list);
        // Post 2 has one comment, written by 玄猫官方, with a reply below it.
        waitUntil(() -> adapter(comments).getData().size() == 1);
        List<String> header = texts(header(comments));
        assertTrue(header.toString(), header.containsAll(asList("夜行者", "昨晚电梯在十三楼停了，可我们楼只有十二层。")));
        // Post 2's header has no 官方 mark. Post 1's header, in the next test, has one.
        assertFalse(header.contains("官方"));
        String row = texts(row(comments, 0)).toString();
        assertTrue(row, row.contains("玄猫官方") && row.contains("1楼") && row.contains("快跑！")
                && row.contains("夜行者回复玄猫官方：已经搬家了……"));
        // Post 2's author has not commented, so the author-only filter empties the list and shows
        // the placeholder.
        tap(stickyBar(comments).findViewById(R.id.tv_author));
        waitUntil(() -> adapter(comments).getData().isEmpty());
        assertTrue(texts(post.getWindow().getDecorView()).contains("楼主还未发表评论！"));
        tap(stickyBar(comments).findViewById(R.id.tv_total));
        waitUntil(() -> adapter(comments).getData().size() == 1);
    }

    @Test
    public void postIsLikedSharedReportedAndItsAuthorDeletesIt() throws Exception {
        startAs("13800000002");
        // The post is published before the tab opens, so the first feed load already contains it.
        long own = publish(CatApplication.getToken(), "这帖要删");
        showMarket();
        MarketPostContentActivity post = openPost(1);
        View header = header(post.findViewById(R.id.rv_list));
        assertTrue(texts(header).contains("官方"));
        // Post 1 carries one image in its nine-grid.
        assertEquals(1, ((android.view.ViewGroup) header.findViewById(R.id.nineGrid)).getChildCount());
        ImageButton scream = post.findViewById(R.id.ib_scream);
        tap(scream);
        // The like is seen when the button's drawable switches to the lit resource.
        waitUntil(() -> shadowOf(scream.getDrawable()).getCreatedFromResId() == R.drawable.ic_scream_light_big);
        assertTrue(api("GET", "api/stories/1", CatApplication.getToken(), null).toString()
                .contains("\"isUserLike\":true"));
        // Share is only tapped. Nothing about it is asserted.
        tap(post.findViewById(R.id.ib_share));
        confirm(post.findViewById(R.id.ib_action), "确定要举报文章吗？");
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        post.onBackPressed();
        handBack(main, post);
        // The like reaches the feed only through the result handed back to MainActivity.
        waitUntil(() -> feedPost(1).isUserLike());

        MarketPostContentActivity mine = openPost(own);
        confirm(mine.findViewById(R.id.ib_action), "确定要删除文章吗？");
        // Deleting the post finishes the screen on its own.
        waitUntil(mine::isFinishing);
        assertEquals("文章删除成功", ShadowToast.getTextOfLatestToast());
        handBack(main, mine);
        waitUntil(() -> feedPost(own) == null);
    }

    @Test
    public void commentIsPostedAndCountedBackInTheFeed() throws Exception {
        // The post belongs to another user, so the commenter logs in with a different phone.
        long id = publish(tokenOf("13800000001"), "求评论");
        openMarket("13900000052");
        MarketPostContentActivity post = openPost(id);
        tap(post.findViewById(R.id.btn_send));
        // An empty input is refused with a prompt before any request.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.et_comment_input)).setText("沙发");
        tap(post.findViewById(R.id.btn_send));
        RecyclerView comments = post.findViewById(R.id.rv_list);
        waitUntil(() -> adapter(comments).getData().size() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(comments, 0)).contains("沙发"));
        post.onBackPressed();
        handBack(main, post);
        // Row 0 is the newest post, the one just commented. Its count comes back through the
        // result.
        assertEquals("1", ((TextView) row(feed(), 0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void commentRowIsLikedReportedOrDeletedByItsAuthor() throws Exception {
        String other = tokenOf("13800000001");
        long id = publish(other, "评论区");
        comment(other, id, "别人的");
        startAs("13900000053");
        // The other user's comment goes in first, so it is row 0 and the user's own comment is row
        // 1.
        String mineId = comment(CatApplication.getToken(), id, "我的");
        showMarket();
        MarketPostContentActivity post = openPost(id);
        RecyclerView comments = post.findViewById(R.id.rv_list);
        waitUntil(() -> adapter(comments).getData().size() == 2);
        tap(row(comments, 0).findViewById(R.id.ll_scream));
        waitUntil(() -> ((MarketPostCommentInfo) adapter(comments).getData().get(0)).isUserLike());
        assertEquals("1", ((TextView) row(comments, 0).findViewById(R.id.tv_comment_up)).getText().toString());
        // Someone else's comment offers a report, not a delete.
        confirm(row(comments, 0).findViewById(R.id.ib_action), "确定要举报评论吗？");
        waitUntil(() -> "评论举报成功".equals(ShadowToast.getTextOfLatestToast()));
        confirm(row(comments, 1).findViewById(R.id.ib_action), "确定要删除评论吗？");
        waitUntil(() -> adapter(comments).getData().size() == 1);
        // The server's comment list no longer holds the deleted comment's id.
        assertFalse(api("GET", "api/story-comments/" + id, null, null).toString().contains(mineId));
    }

    /** A post screen rebuilt while the server can't be reached has no details: its action button and back still work. */
    @Test
    public void recreatedPostScreenWithoutItsDetailsKeepsActionAndBack() throws Exception {
        openMarket("13900000054");
        MarketPostContentActivity post = openPost(2);
        ImageButton scream = post.findViewById(R.id.ib_scream);
        tap(scream);
        waitUntil(() -> shadowOf(scream.getDrawable()).getCreatedFromResId() == R.drawable.ic_scream_light_big);
        // The server is broken before the screen is recreated, so the new instance cannot load the
        // post details.
        breakServer(true);
        MarketPostContentActivity again = recreate(post);
        settle();
        Dialog before = ShadowDialog.getLatestDialog();
        tap(again.findViewById(R.id.ib_action));
        // No new dialog appears: without details, the action button opens nothing.
        assertSame(before, ShadowDialog.getLatestDialog());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /** The sticky bar (全部评论 / 只看楼主 / 正序) drawn over the comments. */
    static View stickyBar(RecyclerView comments) {
        // Decoration 0 is the HeaderDecoration. Its header for adapter position 1 is the sticky
        // bar.
        return ((HeaderDecoration) comments.getItemDecorationAt(0)).getHeaderView(comments, 1);
    }

    /** Taps the button, checks the question of the dialog it opens and confirms. */
    static void confirm(View button, String question) {
        tap(button);
        // The dialog opened by this tap is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        tap(dialog.findViewById(R.id.btn_confirm));
    }
}

/*
 * Checks the Messages tab's list of the user's own comments. Logged out, the list shows its empty
 * text. After login it shows the seed comment with its unread badge and the official reply, and
 * paging brings in comments past the first page of 10. Praising a comment updates its count on
 * screen and on the server. Deleting asks first, and cancelling keeps the comment. When the server
 * answers that the login has expired, the user is logged out, the list is emptied and the refresh
 * ends.
 */
package com.zenlanor.suspensecat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J57, J58, J5: the user's own comments on the Messages tab's first page. */
public class DiscussionsTest extends MessageTestBase {

    /** J57: my comments with their unread replies, reloaded on login, refresh and load more. */
    @Test
    public void listsMyCommentsWithUnreadRepliesAfterLoginAndPagesOn() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openDiscussions(main);
        // The empty text shows while no user is logged in.
        assertTrue(texts(list).contains("还没有队友来接头，继续呼叫试试"));

        login(main, WRITER);
        // The seed comment comes from the server's own data, so login alone lists it.
        waitUntil(() -> row(list, "画风好棒，期待更新！") != null);
        View seed = row(list, "画风好棒，期待更新！");
        // The badge's 1 counts the one unread official reply to the seed comment.
        assertEquals("1", ((TextView) seed.findViewById(R.id.tv_badge_num)).getText().toString());
        assertTrue(texts(seed).contains("玄猫官方回复夜行者：谢谢支持，每周更新哦。"));

        String token = tokenOf(WRITER);
        // Eleven new comments plus the seed make 12, two more than a page of 10.
        for (int i = 1; i <= 11; i++) {
            comment(token, "第" + i + "条");
        }
        pull(list);
        waitUntil(() -> row(list, "第11条") != null);
        // Pages of 10: the other two comments come with the next page, at the end of the list.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Position 9 is the last item of the first page; showing it loads the next page, with the
        // seed and the oldest new comment.
        list.scrollToPosition(9);
        waitUntil(() -> adapter.getData().size() == 12);
    }

    /** J58: praising my comment counts it; deleting it asks first, then drops it from the list. */
    @Test
    public void praisesAndDeletesMyComment() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openDiscussions(main);
        String id = loginWithComment(main, "13900000058", "要删掉的评论");
        String token = CatApplication.getToken();
        pull(list);
        waitUntil(() -> row(list, "要删掉的评论") != null);

        row(list, "要删掉的评论").findViewById(R.id.tv_comment_up).performClick();
        // The row's count reads 1 after the praise.
        waitUntil(() -> texts(row(list, "要删掉的评论")).contains("1"));
        assertTrue(myComment(token, id).get("praised").getAsBoolean());

        row(list, "要删掉的评论").findViewById(R.id.ib_action).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除评论吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        settle();
        // After a cancel, isDeleted still reads 1: the comment stands.
        assertEquals(1, myComment(token, id).get("isDeleted").getAsInt());

        row(list, "要删掉的评论").findViewById(R.id.ib_action).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> row(list, "要删掉的评论") == null);
        // isDeleted reads 0 once the confirmed delete goes through.
        assertEquals(0, myComment(token, id).get("isDeleted").getAsInt());
    }

    /** J5: an answer saying the login expired logs the user out and empties the list. */
    @Test
    public void expiredLoginLogsOutAndClearsTheList() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openDiscussions(main);
        loginWithComment(main, "13900000005", "过期前的评论");
        pull(list);
        waitUntil(() -> row(list, "过期前的评论") != null);

        // The app's token is logged out behind its back, so the next request it makes is answered
        // as an expired login.
        api("GET", "api/account/logout", CatApplication.getToken(), null);
        pull(list);
        waitUntil(() -> CatApplication.getToken().isEmpty());
        assertEquals("登录凭据已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(row(list, "过期前的评论"));
        // The list's parent is the SwipeRefreshLayout, and its refresh must end even though
        // loading failed.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) list.getParent()).isRefreshing());
    }
}

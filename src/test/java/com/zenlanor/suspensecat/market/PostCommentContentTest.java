/*
 * Covers a post comment's reply screen in one scenario. Another user publishes a post, the test
 * user comments on it, and the other user replies through the API. The test then opens the post
 * and taps the comment to open its reply screen. There it likes the comment (the list header) and
 * the reply, reports the reply, and sends then deletes its own reply while watching the header's
 * total. Going back must carry the like into the post's comment row. A second visit deletes the
 * comment itself, which closes the screen and empties the post's comment list.
 */
package com.zenlanor.suspensecat.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.zenlanor.suspensecat.view.activity.MarketPostContentActivity;
import com.zenlanor.suspensecat.view.activity.PostCommentContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J54: a post comment's replies; reply, like, report and delete, and the results handed back. */
public class PostCommentContentTest extends MarketTestBase {

    @Test
    public void commentScreenRepliesLikesReportsDeletesAndHandsTheResultsBack() throws Exception {
        String other = tokenOf("13800000001");
        long id = publish(other, "回复区");
        startAs("13800000002");
        String commentId = comment(CatApplication.getToken(), id, "我的评论");
        // replyToUserId 2 is the test user, the comment's writer, so this reply lands under the
        // comment just written.
        api("POST", "api/story-replies/" + commentId, other, "{\"replyToUserId\":2,\"content\":\"别人的回复\"}");
        showMarket();
        MarketPostContentActivity post = openPost(id);
        RecyclerView comments = post.findViewById(R.id.rv_list);
        // The comment must be loaded before its row can be tapped.
        waitUntil(() -> adapter(comments).getData().size() == 1);
        tap(row(comments, 0));
        PostCommentContentActivity screen = opened(post, PostCommentContentActivity.class);
        RecyclerView replies = screen.findViewById(R.id.rv_comment);
        waitUntil(() -> adapter(replies).getData().size() == 1);
        // The comment itself is the reply list's header view, so its like and action buttons act
        // on the comment rather than on a reply.
        View head = header(replies);

        tap(head.findViewById(R.id.tv_comment_up));
        waitUntil(() -> "1".equals(((TextView) head.findViewById(R.id.tv_comment_up)).getText().toString()));
        tap(row(replies, 0).findViewById(R.id.tv_comment_up));
        waitUntil(() -> ((MarketPostCommentReplyInfo) adapter(replies).getData().get(0)).isUserLike());
        // MarketPostContentTest.confirm taps the action and confirms a dialog that has this text.
        // On another user's reply the action is a report.
        MarketPostContentTest.confirm(row(replies, 0).findViewById(R.id.ib_action), "确定举报评论吗？");
        waitUntil(() -> "评论举报成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.et_comment_input)).setText("收到");
        tap(screen.findViewById(R.id.btn_send));
        waitUntil(() -> adapter(replies).getData().size() == 2);
        assertTrue(texts(head).contains("总评论（2）"));
        // Row 1 is the reply the test user just sent, so its action is delete rather than report.
        MarketPostContentTest.confirm(row(replies, 1).findViewById(R.id.ib_action), "确定删除评论吗？");
        waitUntil(() -> adapter(replies).getData().size() == 1);
        assertTrue(texts(head).contains("总评论（1）"));

        // The result is handed back only after the back press sets it. The comment row's like
        // count of 1 then reflects the like given on this screen.
        screen.onBackPressed();
        handBack(post, screen);
        assertEquals("1", ((TextView) row(comments, 0).findViewById(R.id.tv_comment_up)).getText().toString());

        tap(row(comments, 0));
        screen = opened(post, PostCommentContentActivity.class);
        // On the user's own comment, the header's action is delete, and confirming it finishes the
        // whole screen.
        MarketPostContentTest.confirm(header(screen.findViewById(R.id.rv_comment)).findViewById(R.id.ib_action), "确定删除评论吗？");
        waitUntil(screen::isFinishing);
        assertEquals("评论删除成功", ShadowToast.getTextOfLatestToast());
        handBack(post, screen);
        waitUntil(() -> adapter(comments).getData().isEmpty());
    }
}

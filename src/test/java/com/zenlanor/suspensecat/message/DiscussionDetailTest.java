/*
 * Covers the reply screen of one of the user's own comments, opened from the Messages tab's
 * discussion list. The official account posts 12 replies, so the list row shows 12 unread. The
 * test launches the started intent by hand and keeps it, so the screen's result can later go back
 * to main through receiveResult. On the reply screen it pages from 10 to 12, praises and reports a
 * reply, praises the comment, then sends a reply and deletes it. Each change is checked both on
 * screen and on the server, through myComment and replyOf. Finally, deleting the comment from its
 * own page removes it from the list.
 */
package com.zenlanor.suspensecat.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.view.activity.DiscussMessageContentActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J59: a discussion opened from my comments: its replies, reply, praise, report, delete, result. */
public class DiscussionDetailTest extends MessageTestBase {

    @Test
    public void showsRepliesAndActsOnThemThenReturnsTheChangedDiscussion() throws Exception {
        MainActivity main = startApp();
        RecyclerView list = openDiscussions(main);
        String id = loginWithComment(main, "13900000059", "详情页的评论");
        String writer = CatApplication.getToken();
        String official = tokenOf(OFFICIAL);
        for (int i = 1; i <= 12; i++) {
            // Twelve replies fill more than one page of 10, so paging is exercised below.
            reply(official, id, "回复" + i);
        }
        pull(list);
        waitUntil(() -> row(list, "详情页的评论") != null);
        // The row shows the comment's 12 unread replies.
        assertTrue(texts(row(list, "详情页的评论")).contains("12"));

        row(list, "详情页的评论").performClick();
        // The intent main started is launched here, and kept as the request whose result main
        // receives later.
        Intent request = shadowOf(main).getNextStartedActivity();
        DiscussMessageContentActivity detail = launch(DiscussMessageContentActivity.class, request).get();
        settle();
        // Opening the discussion clears its unread count in the list without waiting for a result.
        assertFalse(texts(row(list, "详情页的评论")).contains("12"));
        RecyclerView replies = detail.findViewById(R.id.rv_comment);
        BaseQuickAdapter adapter = (BaseQuickAdapter) replies.getAdapter();
        // The first page of replies holds 10.
        waitUntil(() -> adapter.getData().size() == 10);
        assertEquals("12条评论", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());

        // Scrolling to the end loads the next page and shows the jump-to-top button.
        replies.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil(() -> adapter.getData().size() == 12);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ib_jump_to_top).getVisibility());
        // Reading the replies also marks them read on the server.
        assertEquals(0, myComment(writer, id).get("unReadReplayNum").getAsInt());

        // Praise and report a reply of 玄猫官方; tapping it makes its author the reply target.
        View first = scrollToRow(replies, "回复12");
        first.findViewById(R.id.tv_comment_up).performClick();
        first.findViewById(R.id.ib_action).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(texts(report.getWindow().getDecorView()).contains("确定举报评论吗？"));
        report.findViewById(R.id.btn_confirm).performClick();
        first.performClick();
        EditText input = detail.findViewById(R.id.et_comment_input);
        assertEquals("回复玄猫官方", input.getHint().toString());
        // Waits until the report reaches the server, then checks the praise that was clicked
        // before it.
        waitUntil(() -> replyOf(writer, id, "回复12").get("reported").getAsBoolean());
        assertTrue(replyOf(writer, id, "回复12").get("praised").getAsBoolean());

        // Praise the comment itself (the list's header), then send a reply.
        replies.scrollToPosition(0);
        // Lets the scroll lay out the header before its button is looked up.
        settle();
        // After scrolling to the top, the first tv_comment_up in the window belongs to the header,
        // so this praises the comment and not a reply.
        detail.findViewById(R.id.tv_comment_up).performClick();
        input.setText("我也来说两句");
        detail.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> "13条评论".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        // joinedReplayNum counts the writer's own replies, so one sent reply makes it 1.
        assertEquals(1, myComment(writer, id).get("joinedReplayNum").getAsInt());
        assertTrue(myComment(writer, id).get("praised").getAsBoolean());

        // Delete my reply: cancel first, then confirm.
        scrollToRow(replies, "我也来说两句");
        row(replies, "我也来说两句").findViewById(R.id.ib_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog and sends nothing, so the reply is still there for the confirm
        // below.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(replies, "我也来说两句").findViewById(R.id.ib_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> myComment(writer, id).get("joinedReplayNum").getAsInt() == 0);
        // The title count goes back from 13 to 12 once the deletion is done.
        waitUntil(() -> "12条评论".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));

        // Back: the list shows the changed discussion.
        detail.findViewById(R.id.ib_back).performClick();
        assertTrue(detail.isFinishing());
        // Hands the detail's result code and intent to main, as Android would when the screen
        // finishes.
        shadowOf(main).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle();
        // The row's text now includes the 1 from the changes made on the detail screen.
        assertTrue(texts(row(list, "详情页的评论")).contains("1"));

        // Delete the comment from its page: the list drops it.
        row(list, "详情页的评论").performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        DiscussMessageContentActivity page = launch(DiscussMessageContentActivity.class, again).get();
        settle();
        page.findViewById(R.id.ib_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(page::isFinishing);
        shadowOf(main).receiveResult(again, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The result of the deleting page makes the list drop the row.
        waitUntil(() -> row(list, "详情页的评论") == null);
        // On this server, isDeleted reads 0 once a comment is deleted and 1 while it stands, as
        // the cancel step in DiscussionsTest also shows.
        assertEquals(0, myComment(writer, id).get("isDeleted").getAsInt());
    }

    /** The reply with this content as the comment's pages show it to the user of the token. */
    private static JsonObject replyOf(String token, String commentId, String content) throws Exception {
        // An empty cursor asks for the first page; after each page, the cursor holds the id of
        // that page's last reply.
        String cursor = "";
        while (true) {
            JsonArray page = api("GET", "api/comments/" + commentId + "/replays?lastReplayId=" + cursor, token, null)
                    .getAsJsonObject().getAsJsonArray("replays");
            // Running out of pages fails the test instead of looping forever.
            assertFalse("no reply " + content, page.size() == 0);
            for (JsonElement each : page) {
                if (each.getAsJsonObject().get("content").getAsString().equals(content)) {
                    return each.getAsJsonObject();
                }
                // The cursor is updated on every reply, so after the inner loop it holds the last
                // id of the page.
                cursor = each.getAsJsonObject().get("id").getAsString();
            }
        }
    }
}

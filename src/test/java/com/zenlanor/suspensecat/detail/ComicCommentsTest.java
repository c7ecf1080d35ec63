/*
 * Drives a comic's comments through the detail screen's views. The server API, called with the
 * token of the last login, seeds comments, replies and praise, and later confirms deletions. Each
 * test opens a comic, logs in, seeds data with postComment or api, then selects tab index 2 and
 * waits for rows located by row or find. A reply thread starts for a result but is not run, so the
 * test launches CommentContentActivity itself from the recorded intent. It then hands the thread's
 * result back to the detail screen with receiveResult. Confirmation dialogs go through confirm,
 * which checks their question first.
 */
package com.zenlanor.suspensecat.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.CommentContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The comments of a comic: the tab's list and count, posting, praise/report/delete, and replies. */
public class ComicCommentsTest extends DetailTestBase {

    @Test
    public void commentsTabSortsByTimeOrPraiseAndLoadsMore() throws Exception {
        ComicDetailsActivity detail = openComic("深夜便利店").get();
        login(detail, "13900000029");
        // praised keeps the id of the third comment; for every other i the ternary keeps the old
        // value, so after the loop it holds comment 3's id.
        String praised = null;
        for (int i = 1; i <= 11; i++) {
            String id = postComment(105, "便利店评论" + i);
            praised = i == 3 ? id : praised;
        }
        // Only comment 3 receives praise here, so switching to the praise order must bring it to
        // the first row the test reads.
        api("POST", "api/comments/" + praised + "/praise", CatApplication.getToken(), null);
        selectTab(detail, 2);
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        // texts returns strings that contains compares with equals, so here and below "便利店评论1"
        // never matches "便利店评论11".
        waitUntil(() -> row(list, "便利店评论11") != null);
        find(list, "便利店评论1"); // the 11th, loaded with the next page

        // After the list has scrolled, the order buttons may not be laid out, and findViewById
        // returns null until the list is back at the top.
        list.scrollToPosition(0);
        waitUntil(() -> detail.findViewById(R.id.tv_hot_order) != null);
        tap(detail.findViewById(R.id.tv_hot_order));
        // The check skips child 0 and reads child 1 as the first comment row.
        waitUntil(() -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains("便利店评论3"));
        // A next page that fails leaves the list free to ask for it again.
        breakServer(true);
        // The toast count is taken before the scroll, so the wait only passes on a toast raised by
        // the failing next-page request.
        int toasts = ShadowToast.shownToastCount();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // A cleared loading flag means the adapter can ask for the next page again once the server
        // works.
        assertFalse(((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());
        breakServer(false);
        list.scrollToPosition(0);
        settle();
        // Back in time order, comment 11 is the newest of this test's comments and returns to
        // child 1.
        tap(detail.findViewById(R.id.tv_time_order));
        waitUntil(() -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains("便利店评论11"));
    }

    @Test
    public void praiseReportAndDeleteAComment() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        // Two logins give one comment by another user and one by the current user. The same
        // ib_action button then reports the first and deletes the second, as the questions passed
        // to confirm show.
        login(detail, "13900000301");
        postComment(101, "别人的评论");
        login(detail, "13900000302");
        String mine = postComment(101, "我的评论");
        selectTab(detail, 2);
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        waitUntil(() -> row(list, "别人的评论") != null && row(list, "我的评论") != null);

        tap(row(list, "别人的评论").findViewById(R.id.tv_comment_up));
        // contains("1") matches a text that is exactly "1", the new praise count, not any text
        // holding that digit.
        waitUntil(() -> texts(row(list, "别人的评论")).contains("1"));

        tap(row(list, "别人的评论").findViewById(R.id.ib_action));
        confirm("确定举报评论吗？");
        // A reported comment's action icon must now be created from the yellow report drawable;
        // the shadow exposes which resource built it.
        waitUntil(() -> shadowOf(((ImageView) row(list, "别人的评论").findViewById(R.id.ib_action)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_report_yellow);

        tap(row(list, "我的评论").findViewById(R.id.ib_action));
        confirm("确定删除评论吗？");
        waitUntil(() -> row(list, "我的评论") == null);
        // The query uses the same cartoonOrChapter and sourceId values that postComment sends, so
        // the deleted id must be missing from the server's list too.
        assertFalse(api("GET", "api/comments?cartoonOrChapter=1&sourceId=101", CatApplication.getToken(), null)
                .toString().contains(mine));
    }

    @Test
    public void postACommentWithAFaceFromTheBottomBar() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        login(detail, "13900000031");
        selectTab(detail, 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottombar_comment).getVisibility());
        tap(detail.findViewById(R.id.ib_add_expression));
        View panel = detail.findViewById(R.id.chat_face_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The face grid is the panel's first child; an item click at position 0 with a null view
        // picks the first face.
        GridView faces = (GridView) ((android.view.ViewGroup) panel).getChildAt(0);
        faces.performItemClick(null, 0, 0);
        EditText input = detail.findViewById(R.id.et_comment_input);
        input.append("好看");
        String text = input.getText().toString();
        // The face is inserted as a bracketed word before the typed text, so the input must read
        // like "[abc]好看". The text also serves as the failure message.
        assertTrue(text, text.matches("\\[\\w+\\]好看"));

        tap(detail.findViewById(R.id.btn_send));
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send empties the input and hides the face panel.
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        waitUntil(() -> row(list, text) != null);
    }

    @Test
    public void theCommentsTabShowsTheCommentCount() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        TabLayout tabs = detail.findViewById(R.id.tabs);
        // The expected count is read from the server first, so the test holds for any number of
        // existing comments.
        long count = api("GET", "api/comment-total?cartoonOrChapter=1&sourceId=101", CatApplication.getToken(), null)
                .getAsLong();
        // With a count of 5, for example, the trimmed title must read "讨论(5)".
        waitUntil(() -> ("讨论(" + count + ")").equals(tabTitle(tabs)));

        login(detail, "13900000032");
        postComment(101, "又一条评论");
        selectTab(detail, 2);
        // The tap on the time order comes before the wait, and the title must then count the new
        // comment: "讨论(6)" after "讨论(5)".
        tap(detail.findViewById(R.id.tv_time_order));
        waitUntil(() -> ("讨论(" + (count + 1) + ")").equals(tabTitle(tabs)));
    }

    @Test
    public void repliesOfACommentPageTargetAndReturnToTheList() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        login(detail, "13900000331");
        String commentId = postComment(101, "有很多回复的评论");
        for (int i = 1; i <= 11; i++) {
            // Eleven replies, all by the author logged in just before, give the thread more than
            // one page.
            api("POST", "api/comments/" + commentId + "/replay", CatApplication.getToken(),
                    "{\"content\":\"回复" + i + "\"}");
        }
        // A second user opens the thread, so its replies are someone else's.
        login(detail, "13900000332");
        selectTab(detail, 2);
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        waitUntil(() -> row(list, "有很多回复的评论") != null);
        row(list, "有很多回复的评论").performClick();
        // The row click only records a start for a result, so its intent is reused to launch the
        // thread and later to deliver the result.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        CommentContentActivity replies = launch(CommentContentActivity.class, request.intent).get();
        RecyclerView thread = replies.findViewById(R.id.rv_comment);
        waitUntil(() -> row(thread, "回复猫友0331：回复1") != null);
        EditText input = replies.findViewById(R.id.et_comment_input);
        // Tapping a reply sets the input hint to its target, which the next line checks.
        find(thread, "回复猫友0331：回复11").performClick(); // the 11th, loaded with the next page
        assertEquals("回复猫友0331", input.getHint().toString());
        input.setText("我来回复");
        tap(replies.findViewById(R.id.btn_send));
        // The title counts 11 seeded replies plus the one just sent, 12.
        waitUntil(() -> "12条评论".equals(((TextView) replies.findViewById(R.id.tv_title)).getText().toString()));

        tap(find(thread, "回复猫友0331：回复1").findViewById(R.id.tv_comment_up));
        waitUntil(() -> texts(row(thread, "回复猫友0331：回复1")).contains("1"));

        tap(replies.findViewById(R.id.ib_back));
        assertTrue(replies.isFinishing());
        // The thread's result intent goes back with RESULT_OK, after which the comment row must
        // show "还有10条回复".
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(replies).getResultIntent());
        settle();
        assertTrue(texts(row(list, "有很多回复的评论")).contains("还有10条回复"));
    }

    @Test
    public void inTheThreadRepliesAndTheCommentAreReportedOrDeleted() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        login(detail, "13900000341");
        // The first user posts "别人的帖子" with one reply; the second user posts "自己的帖子" and replies
        // to the first user's comment. The first user's thread therefore holds one foreign reply
        // and one own reply.
        String other = postComment(101, "别人的帖子");
        api("POST", "api/comments/" + other + "/replay", CatApplication.getToken(), "{\"content\":\"别人的回复\"}");
        login(detail, "13900000342");
        String mine = postComment(101, "自己的帖子");
        api("POST", "api/comments/" + other + "/replay", CatApplication.getToken(), "{\"content\":\"自己的回复\"}");
        selectTab(detail, 2);
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        waitUntil(() -> row(list, "别人的帖子") != null && row(list, "自己的帖子") != null);

        row(list, "别人的帖子").performClick();
        CommentContentActivity thread = launch(CommentContentActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).get();
        RecyclerView replies = thread.findViewById(R.id.rv_comment);
        tap(find(replies, "回复猫友0341：别人的回复").findViewById(R.id.ib_action));
        confirm("确定举报评论吗？");
        waitUntil(() -> shadowOf(((ImageView) row(replies, "回复猫友0341：别人的回复").findViewById(R.id.ib_action))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_report_yellow);
        tap(find(replies, "回复猫友0341：自己的回复").findViewById(R.id.ib_action));
        confirm("确定删除评论吗？");
        waitUntil(() -> row(replies, "回复猫友0341：自己的回复") == null);
        // With the own reply deleted, one reply remains, so the title reads "1条评论".
        assertEquals("1条评论", ((TextView) thread.findViewById(R.id.tv_title)).getText().toString());
        // The thread header's own action button acts on the thread's comment, which belongs to the
        // first user and is therefore reported.
        tap(thread.findViewById(R.id.ib_action));
        confirm("确定举报评论吗？");
        waitUntil(() -> shadowOf(((ImageView) thread.findViewById(R.id.ib_action)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_report_yellow);

        row(list, "自己的帖子").performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        CommentContentActivity own = launch(CommentContentActivity.class, request.intent).get();
        tap(own.findViewById(R.id.ib_action));
        confirm("确定删除评论吗？");
        // Deleting one's own comment from its thread finishes the thread screen.
        waitUntil(own::isFinishing);
        // The thread's result code and intent are forwarded unchanged, and the detail list must
        // then drop the deleted row.
        shadowOf(detail).receiveResult(request.intent, shadowOf(own).getResultCode(), shadowOf(own).getResultIntent());
        waitUntil(() -> row(list, "自己的帖子") == null);
        assertFalse(api("GET", "api/comments?cartoonOrChapter=1&sourceId=101", CatApplication.getToken(), null)
                .toString().contains(mine));
    }

    @Test
    public void withoutALoginTheCommentActionsAskForOne() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        selectTab(detail, 2);
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        // More than one child is needed, so child 1, the row read below, exists.
        waitUntil(() -> list.getChildCount() > 1);
        // The row's texts are kept so the test can show the praise tap changed nothing without a
        // login.
        String before = texts(list.getChildAt(1)).toString();
        tap(list.getChildAt(1).findViewById(R.id.tv_comment_up));
        settle();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment"));
        assertEquals(before, texts(list.getChildAt(1)).toString());
    }

    /**
     * Reads the comments tab's title. The cast fails if the text is not Spanned, and the [0] index
     * throws if no ImageSpan exists. The returned string is trimmed, so " 讨论(5)" becomes "讨论(5)".
     */
    private static String tabTitle(TabLayout tabs) {
        // Until the count arrives the title may still be empty. The icon stands on the leading space.
        Spanned title = (Spanned) tabs.getTabAt(2).getText();
        assertEquals(0, title.getSpanStart(title.getSpans(0, title.length(), ImageSpan.class)[0]));
        return title.toString().trim();
    }

    /** Confirms the app's latest management dialog, which must ask the given question. */
    private static void confirm(String question) throws Exception {
        // The dialog uses the app's own layout, found through its tv_desc and btn_confirm ids.
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // settle runs the work the confirm click queued before the caller starts waiting.
        settle();
    }

    private static String postComment(long comicId, String content) throws Exception {
        // Returns the new comment's id as the response's string value. The content is placed into
        // the JSON without escaping, so it must hold no quotes or backslashes.
        return api("POST", "api/comments", CatApplication.getToken(),
                "{\"cartoonOrChapter\":\"1\",\"sourceId\":\"" + comicId + "\",\"content\":\"" + content + "\"}").getAsString();
    }
}

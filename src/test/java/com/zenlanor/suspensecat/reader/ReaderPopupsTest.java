/*
 * Tests the reader's catalog and comments popups, reached through popup(), against the test
 * server. Rows are found by their text with row() and texts(), and server effects are confirmed
 * either in the popup or through the API with the current token. Login is switched mid-test with
 * logoutAndLogin(), so one comment can be made by one user, praised and reported by another, and
 * deleted by its author. Confirmation dialogs are answered through confirm(), which checks the
 * question before it presses confirm.
 */
package com.zenlanor.suspensecat.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.view.activity.ComicContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The reader's catalog and comments popups. */
public class ReaderPopupsTest extends ReaderTestBase {

    /**
     * Reads a TextView's text by id; it fails with ClassCastException if the view isn't a TextView
     * and with NullPointerException if the id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J38: the catalog grid, its next page, its order flip, and a tap that opens the chapter. */
    @Test
    public void catalogListsChaptersFlipsOrderAndOpensTheTappedOne() throws Exception {
        ComicContentActivity reader = open(107, 1071);
        tap(reader.findViewById(R.id.tv_catalog));
        View catalog = popup().getContentView();
        assertTrue(popup().isShowing());
        RecyclerView grid = catalog.findViewById(R.id.rv_comic_catalog);
        // 21 chapters, newest first, 20 a page: the grid shows them all, so it asks for the next.
        waitUntil(() -> grid.getAdapter().getItemCount() == 21);
        // The first rows run newest first, and the header shows the latest chapter number.
        assertEquals(Arrays.asList("第21话", "第20话", "第19话", "第18话"), texts(grid).subList(0, 4));
        assertEquals("更新至第21话", text(catalog, R.id.tv_serial));

        tap(catalog.findViewById(R.id.tv_sorting));
        // The sort toggle flips the grid to oldest first.
        waitUntil(() -> texts(grid).subList(0, 2).equals(Arrays.asList("第1话", "第2话")));

        tap(row(grid, "第2话"));
        waitUntil(() -> text(reader.getWindow().getDecorView(), R.id.tv_capter_name).equals("第2话 二鬼"));
        // Jumping stores the position of the chapter left behind and adds history for the new one.
        assertEquals(1, stored(ComicReadPosition.class, "capterId", 1071));
        assertEquals(1, stored(ReadHistory.class, "capterId", 1072));
    }

    /** J38: a chapter opened from the catalog gets its own comments and, at the last one, the recommendations. */
    @Test
    public void catalogJumpLoadsTheChaptersCommentsAndEnd() throws Exception {
        ComicContentActivity reader = open(101, 1011);
        tap(reader.findViewById(R.id.tv_catalog));
        RecyclerView grid = popup().getContentView().findViewById(R.id.rv_comic_catalog);
        // Waits until the grid has a row for chapter 3 before tapping it.
        waitUntil(() -> row(grid, "第3话") != null);
        tap(row(grid, "第3话"));
        settle(); // the new chapter's pictures replace the old ones
        View footer = footer(reader);
        waitUntil(() -> texts(footer).contains("密室十二时"));
        // The footer hides its steps here, just as in
        // lastChapterShowsRecommendationsInsteadOfSteps.
        assertEquals(View.GONE, footer.findViewById(R.id.footer_navi).getVisibility());

        tap(reader.findViewById(R.id.tv_comment));
        View sheet = popup().getContentView();
        // The sheet loads this chapter's own total of zero, and the first chapter's comment is not
        // in it.
        waitUntil(() -> texts(sheet).contains("总评论（0）"));
        assertNull(row(sheet, "第一话的雾好有氛围。"));
    }

    /** J39: a chapter's comments: send, praise, report, delete, with the count. */
    @Test
    public void commentsSheetSendsPraisesReportsAndDeletes() throws Exception {
        ComicContentActivity reader = open(101, 1012);
        tap(reader.findViewById(R.id.tv_comment));
        View sheet = popup().getContentView();
        EditText input = sheet.findViewById(R.id.et_comment_input);
        // Login happens after the sheet is open, and sending from the sheet then uses the new
        // session.
        login(reader, "13800000002");
        input.setText("灯塔下面有人");
        tap(sheet.findViewById(R.id.btn_send));
        waitUntil(() -> row(sheet, "灯塔下面有人") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A sent comment clears the input and raises the total count.
        assertEquals("", input.getText().toString());
        waitUntil(() -> text(sheet, R.id.tv_comment_num).equals("总评论（1）"));

        // Another reader's comment is praised and reported.
        logoutAndLogin(reader, "13800000001");
        tap(row(sheet, "灯塔下面有人").findViewById(R.id.tv_comment_up));
        // Praising raises the count on that row to 1.
        waitUntil(() -> text(row(sheet, "灯塔下面有人"), R.id.tv_comment_up).equals("1"));
        tap(row(sheet, "灯塔下面有人").findViewById(R.id.ib_action));
        confirm("确定举报评论吗？");
        // The report is checked on the server: the first comment returned for chapter 1012 carries
        // reported true.
        waitUntil(() -> comments(1012).get(0).getAsJsonObject().get("reported").getAsBoolean());

        // Its author deletes it.
        logoutAndLogin(reader, "13800000002");
        tap(row(sheet, "灯塔下面有人").findViewById(R.id.ib_action));
        confirm("确定删除评论吗？");
        // After deletion the row disappears and the total goes back to zero.
        waitUntil(() -> row(sheet, "灯塔下面有人") == null);
        waitUntil(() -> text(sheet, R.id.tv_comment_num).equals("总评论（0）"));
    }

    /** The chapter's comments as the logged-in reader gets them from the server. */
    private static JsonArray comments(long chapterId) throws Exception {
        // Sends the current token, so the result reflects whichever reader is logged in.
        return api("GET", "api/comments?cartoonOrChapter=2&sourceId=" + chapterId + "&commentOrder=1",
                CatApplication.getToken(), null).getAsJsonArray();
    }

    private void logoutAndLogin(ComicContentActivity reader, String phone) throws Exception {
        // Empties the token before login(), so the given phone's session replaces the old one.
        CatApplication.setToken("");
        login(reader, phone);
    }

    private static void confirm(String question) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must ask exactly the given question before its confirm button is
        // pressed.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString().equals(question));
        tap(dialog.findViewById(R.id.btn_confirm));
    }

    /** J39: time and hot order, pull to refresh, and the next page at the end of the list. */
    @Test
    public void commentsPageOnInBothOrdersAndRefresh() throws Exception {
        ComicContentActivity reader = open(103, 1031);
        tap(reader.findViewById(R.id.tv_comment));
        View sheet = popup().getContentView();
        login(reader, "13800000002");
        // Sends twelve comments one at a time, waiting for each new total so that no send overlaps
        // the next.
        for (int i = 1; i <= 12; i++) {
            ((EditText) sheet.findViewById(R.id.et_comment_input)).setText("第" + i + "条");
            tap(sheet.findViewById(R.id.btn_send));
            String count = "总评论（" + i + "）";
            waitUntil(() -> text(sheet, R.id.tv_comment_num).equals(count));
        }
        RecyclerView list = sheet.findViewById(R.id.rv_comic_comment);
        // Newest first, ten at a time; the end of the list asks for the ones after the last id.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 12);

        list.scrollToPosition(0);
        settle();
        // After switching to hot order the label turns yellow and paging starts again from ten.
        tap(sheet.findViewById(R.id.tv_hot_order));
        waitUntil(() -> ((TextView) sheet.findViewById(R.id.tv_hot_order)).getCurrentTextColor()
                == reader.getResources().getColor(R.color.colorYellow));
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + 12);

        // A pull at the top of the list reloads its first page in the same order.
        SwipeRefreshLayout refresh = sheet.findViewById(R.id.swiperefreshlayout);
        list.scrollToPosition(0);
        settle();
        pull(refresh);
        // The refresh ends with the list cut back to its first page of ten.
        waitUntil(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 1 + 10);

        // A next page that fails leaves the list free to ask for it again.
        breakServer(true);
        int toasts = ShadowToast.shownToastCount();
        list.scrollToPosition(10);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());
    }

    /** The send button's rules: text is needed, and a reader without login is asked to log in. */
    @Test
    public void sendingNeedsTextAndALogin() throws Exception {
        ComicContentActivity reader = open(101, 1011);
        tap(reader.findViewById(R.id.tv_comment));
        View sheet = popup().getContentView();
        waitUntil(() -> row(sheet, "第一话的雾好有氛围。") != null);
        EditText input = sheet.findViewById(R.id.et_comment_input);
        // Input made only of spaces counts as empty and is refused with a toast.
        input.setText("   ");
        tap(sheet.findViewById(R.id.btn_send));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        input.setText("好看");
        tap(sheet.findViewById(R.id.btn_send));
        settle();
        // Without a session, send opens the login dialog and keeps the typed text.
        assertNotNull(reader.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment"));
        assertEquals("好看", input.getText().toString());
        // A praise without login asks for it too, and nothing reaches the server.
        reader.getSupportFragmentManager().beginTransaction()
                .remove(reader.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment")).commitNow();
        tap(row(sheet, "第一话的雾好有氛围。").findViewById(R.id.tv_comment_up));
        settle();
        assertNotNull(reader.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment"));
        // The praise count stays at 0.
        assertEquals("0", text(row(sheet, "第一话的雾好有氛围。"), R.id.tv_comment_up));
    }
}

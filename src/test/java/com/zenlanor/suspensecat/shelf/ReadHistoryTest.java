/*
 * Fills the default Realm with history through ReadHistoryRecorder and with read positions written
 * directly. It then starts MainActivity and opens the Bookshelf tab's history page to check its
 * rows, its taps and its edit mode. One Realm instance per test is shared by both fill helpers and
 * by the final row counts. read waits for the clock to move after each save, so no two saves share
 * a millisecond and the newest-first order is fixed. Robolectric only records started activities,
 * so the tests check the recorded intent and its serializable extras.
 */
package com.zenlanor.suspensecat.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.fragment.ReadHistoryFragment;
import com.zenlanor.suspensecat.history.ReadHistoryRecorder;
import com.zenlanor.suspensecat.view.activity.ComicContentActivity;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/**
 * The history page of the Bookshelf tab. Its rows come from the reader's Realm history, written
 * here through ReadHistoryRecorder as the reader writes it.
 * A phone-sized screen keeps all three rows in view.
 */
@Config(qualifiers = "w360dp-h640dp")
public class ReadHistoryTest extends AppTestBase {
    /**
     * Opened in openRealm and closed in closeRealm around every test. Both fill helpers and the
     * assertions use it.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        realm = Realm.getDefaultInstance();
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    @Test
    public void historyShowsNewestFirstOncePerComicAndOpensComicOrReader() throws Exception {
        // Comic 101 is read twice with 102 in between. The list folds 101 into one row that
        // carries the later chapter and puts it first.
        read(101, "雾港疑案", 1011, "第1话 雾起");
        read(102, "旧校舍的第七间教室", 1021, "第1话 午夜铃声");
        read(101, "雾港疑案", 1012, "第2话 码头");
        MainActivity main = startApp();
        RecyclerView list = openHistory(main);
        waitUntil(() -> list.getChildCount() == 2);
        // rowTexts yields a name and then a status for each row, so four strings make two rows.
        assertEquals(Arrays.asList("雾港疑案", "阅读至第2话 码头", "旧校舍的第七间教室", "阅读至第1话 午夜铃声"),
                rowTexts(list));

        // Tapping the row body opens the detail screen for that row's comic.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102L, detail.getLongExtra("COMICID", -1));

        // The continue area of row 0 opens the reader instead, with the chapter read last (1012)
        // and the comic passed as extras.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_continue_read).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicContentActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(1012L, ((ComicCatalog) reader.getSerializableExtra("COMICCATALOG")).getId());
        assertEquals(101L, ((ComicDetailInfo) reader.getSerializableExtra("COMICDETAIL")).getId());
    }

    @Test
    public void editModeSelectsAndDeletesHistoryAndPositionsAfterConfirm() throws Exception {
        // 101 is read again last, so the rows run 101, 103, 102. Every comic also gets a read
        // position, so deleting can be checked in both Realm types.
        read(101, "雾港疑案", 1011, "第1话 雾起");
        read(102, "旧校舍的第七间教室", 1021, "第1话 午夜铃声");
        read(103, "古镇夜话", 1031, "第1话 纸灯笼");
        read(101, "雾港疑案", 1012, "第2话 码头");
        position(101, 1011);
        position(102, 1021);
        position(103, 1031);
        MainActivity main = startApp();
        RecyclerView list = openHistory(main);
        waitUntil(() -> list.getChildCount() == 3);
        // The list's parent also holds the bottom bar and the count of selected items.
        View page = (View) list.getParent();

        TextView edit = main.findViewById(R.id.btn_managment);
        edit.performClick();
        settle();
        assertEquals("管理历史", ((TextView) main.findViewById(R.id.tv_managment_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottombar).getVisibility());
        // In edit mode the continue area is hidden, and a tap on a row selects the row.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_continue_read).getVisibility());
        TextView selected = page.findViewById(R.id.tv_selected);

        // Nothing selected: delete only asks for a choice.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择漫画", ShadowToast.getTextOfLatestToast());
        // The latest dialog is unchanged, so the empty delete showed no confirmation.
        assertEquals(before, ShadowDialog.getLatestDialog());

        // Selecting all twice toggles from three back to zero.
        tap(page.findViewById(R.id.cb_selecte_all));
        assertEquals("已选择3部", selected.getText().toString());
        tap(page.findViewById(R.id.cb_selecte_all));
        assertEquals("已选择0部", selected.getText().toString());

        // Rows 0 (comic 101, read last) and 2 (comic 102).
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("已选择2部", selected.getText().toString());
        page.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // After confirming, only comic 103 is left: its single row, its history and its read
        // position. The entries of 101 and 102 are gone from both Realm types.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("古镇夜话", "阅读至第1话 纸灯笼"), rowTexts(list));
        assertEquals(1, realm.where(ReadHistory.class).findAll().size());
        assertEquals(1, realm.where(ComicReadPosition.class).findAll().size());
        assertEquals(103L, realm.where(ComicReadPosition.class).findAll().get(0).getComicId());
    }

    /** A comic without tags is continued too: its history stores empty tag ids. */
    @Test
    public void aComicWithoutTagsIsContinued() throws Exception {
        // An empty list takes the place of the default tag.
        read(105, "深夜便利店", 1051, "第1话 第一位客人", new ArrayList<>());
        MainActivity main = startApp();
        RecyclerView list = openHistory(main);
        waitUntil(() -> list.getChildCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_continue_read).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(1051L, ((ComicCatalog) reader.getSerializableExtra("COMICCATALOG")).getId());
        // The reader's COMICDETAIL carries an empty tag list rather than null.
        assertTrue(((ComicDetailInfo) reader.getSerializableExtra("COMICDETAIL")).getTagList().isEmpty());
    }

    private RecyclerView openHistory(MainActivity main) throws Exception {
        // Opening the Bookshelf tab builds the shelf page, which asks a logged-out user to log in.
        // The dialog is dismissed before the second tab is chosen.
        main.findViewById(R.id.rb_main_bookshelf).performClick();
        settle();
        // Logged out, the shelf page asks for a login; the user closes it and turns to 历史.
        fragment(main, LoginDialogFragment.class).dismiss();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        // Idling lets the pager build ReadHistoryFragment's view before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, ReadHistoryFragment.class).getView().findViewById(R.id.rv_list);
    }

    private static void tap(View view) {
        // Idles the main looper after the click, so selection changes show before the caller reads
        // the count.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are taken by adapter position while the loop count comes from laid-out
            // children. The phone-sized screen keeps every row laid out, so the two agree; a row
            // off screen would give a null holder here.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            texts.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            texts.add(((TextView) row.findViewById(R.id.tv_statue)).getText().toString());
        }
        return texts;
    }

    /** Records a chapter read as the reader does; each one later than the one before. */
    private void read(long comicId, String comicName, long chapterId, String chapterName) throws Exception {
        // The default tag, wrapped in a mutable ArrayList because that is the type the
        // five-argument read takes.
        TagInfo tag = new TagInfo();
        tag.setId(5);
        tag.setName("怪谈");
        read(comicId, comicName, chapterId, chapterName, new ArrayList<>(Arrays.asList(tag)));
    }

    private void read(long comicId, String comicName, long chapterId, String chapterName, ArrayList<TagInfo> tags)
            throws Exception {
        ComicDetailInfo comic = new ComicDetailInfo();
        comic.setId(comicId);
        comic.setName(comicName);
        comic.setImgPath("img/cover/" + comicId + ".png");
        comic.setTagList(tags);
        ComicCatalog chapter = new ComicCatalog();
        chapter.setId(chapterId);
        chapter.setName(chapterName);
        // orderNum is the last decimal digit of the chapter id: 1012 gives 2, 1031 gives 1.
        chapter.setOrderNum((int) (chapterId % 10));
        ReadHistoryRecorder.saveReadHistory(realm, comic, chapter);
        // The time is taken after the save, and the wait ends only once the clock passes it, so
        // the next save falls in a later millisecond.
        long saved = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() > saved);
    }

    /**
     * Writes a read position straight into Realm in a transaction of its own, not through
     * ReadHistoryRecorder.
     */
    private void position(long comicId, long chapterId) {
        ComicReadPosition position = new ComicReadPosition();
        position.setComicId(comicId);
        position.setCapterId(chapterId);
        realm.executeTransaction(r -> r.insertOrUpdate(position));
    }
}

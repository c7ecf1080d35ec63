/*
 * Opens a comic's detail screen through DetailTestBase and checks what it shows and where it
 * leads. This covers the header's counters and tags, the details tab's text and related comics,
 * the bookshelf label against login and server state, the catalog tab's order and read marks,
 * continue reading, and the first-visit guide. Activities the screen starts are not run: their
 * recorded intents are checked by target class and extras. The one exception is the related comic,
 * whose intent is fed back to the same controller. Reading history is checked in the default Realm
 * instance.
 */
package com.zenlanor.suspensecat.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.view.activity.ComicContentActivity;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.SearchTagResultActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** The comic detail screen: header, details tab, bookshelf, catalog, reading, first-visit guide. */
public class ComicDetailsTest extends DetailTestBase {

    @Test
    public void headerShowsTheComicAndItsTagsAndFollowsANewComic() throws Exception {
        ActivityController<ComicDetailsActivity> controller = openComic("雾港疑案");
        ComicDetailsActivity detail = controller.get();
        List<String> header = texts(detail.findViewById(R.id.appbarlayout));
        // The first two header texts must begin with the counters; startsWith allows trailing text
        // after each number.
        assertTrue(header.toString(), header.get(0).startsWith("人气 98") && header.get(1).startsWith("收藏 12"));
        View tags = detail.findViewById(R.id.tg_comic);
        assertEquals(Arrays.asList("都市", "侦探"), texts(tags));
        // Both images load asynchronously, so the test waits until each ImageView has a drawable.
        waitUntil(() -> ((ImageView) detail.findViewById(R.id.iv_bg_comic)).getDrawable() != null
                && ((ImageView) detail.findViewById(R.id.iv_comics_cover)).getDrawable() != null);
        // Three tabs: the tests use index 1 for the catalog and index 2 for the comments.
        assertEquals(3, ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tabs)).getTabCount());

        ((android.view.ViewGroup) tags).getChildAt(1).performClick();
        // Tapping the second tag starts the tag search with that tag's TagInfo in the "TAGINFO"
        // extra.
        Intent tagIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchTagResultActivity.class.getName(), tagIntent.getComponent().getClassName());
        assertEquals("侦探", ((TagInfo) tagIntent.getSerializableExtra("TAGINFO")).getName());

        // A related comic opens in the same (singleTop) screen, which then shows that comic.
        RecyclerView related = detail.findViewById(R.id.rv_recomend_list);
        waitUntil(() -> related.getChildCount() > 0);
        // The related comic's name is the first text of its row; the title must later equal it.
        String other = texts(related.getChildAt(0)).get(0);
        related.getChildAt(0).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // newIntent hands the intent to the running activity, as a singleTop start does, so the
        // same screen must switch its toolbar title to the other comic.
        controller.newIntent(intent);
        waitUntil(() -> other.equals(String.valueOf(((android.support.design.widget.CollapsingToolbarLayout)
                detail.findViewById(R.id.collapsing_toolbar)).getTitle())));
    }

    @Test
    public void detailsTabShowsAuthorDescriptionDateAndRelatedAndMoreOpensTheFirstTag() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        // The author text signals that the details have loaded before the whole tab is read.
        waitUntil(() -> texts(detail.findViewById(R.id.viewpager)).contains("林一"));
        List<String> details = texts(detail.findViewById(R.id.viewpager));
        assertTrue(details.toString(), details.containsAll(Arrays.asList("2019-07-01",
                "港口小城的连环失踪案，一位年轻侦探追查雾中的真相。")));
        RecyclerView related = detail.findViewById(R.id.rv_recomend_list);
        waitUntil(() -> related.getChildCount() > 0);
        // The related list must hold rows and must not list the comic itself.
        assertTrue(texts(related).size() > 0 && !texts(related).contains("雾港疑案"));

        // The more button opens the first of the header's tags, "都市".
        detail.findViewById(R.id.ib_recomend_more).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchTagResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("都市", ((TagInfo) intent.getSerializableExtra("TAGINFO")).getName());
    }

    @Test
    public void bookshelfStatusFollowsTheLoginAndTheServer() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        TextView add = detail.findViewById(R.id.btn_add_bookshelf);
        tap(add);
        settle();
        // Without a login, the bookshelf button shows the login dialog instead of adding the
        // comic.
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment"));

        login(detail, "13900000026");
        // Once logged in, the label shows the not-yet-added state.
        waitUntil(() -> "加入书架".equals(add.getText().toString()));

        // Once the comic is on the user's shelf, the screen says so.
        api("POST", "api/bookrack/" + 101, CatApplication.getToken(), null);
        ComicDetailsActivity again = reopen("雾港疑案").get();
        waitUntil(() -> "已加入书架".equals(((TextView) again.findViewById(R.id.btn_add_bookshelf)).getText().toString()));
        assertEquals("已加入书架", ((TextView) again.findViewById(R.id.tv_add_to_bookshelf)).getText().toString());
    }

    @Test
    public void catalogListsChaptersFlipsOrderAndAClickRecordsHistoryAndOpensTheReader() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        selectTab(detail, 1);
        RecyclerView list = detail.findViewById(R.id.rv_list);
        // Three chapters, first shown newest first, so "第3话 灯塔" heads the list.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("第3话 灯塔", texts(list.getChildAt(0)).get(0));

        selectTab(detail, 1); // reselecting the catalog tab flips the order
        waitUntil(() -> "第1话 雾起".equals(texts(list.getChildAt(0)).get(0)));

        View chapter = row(list, "第2话 码头");
        chapter.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComicContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("第2话 码头", ((ComicCatalog) intent.getSerializableExtra("COMICCATALOG")).getName());
        // Exactly one ReadHistory row must exist for the clicked chapter, matched on the capterId
        // field.
        assertEquals(1, Realm.getDefaultInstance().where(ReadHistory.class).equalTo("capterId", 1012L).findAll().size());
        // After settling, the catalog marks the clicked chapter as read and leaves chapter 1 with
        // the new icon.
        settle();
        ImageView status = row(list, "第2话 码头").findViewById(R.id.iv_status);
        assertEquals(R.drawable.ic_readed, shadowOf(status.getDrawable()).getCreatedFromResId());
        ImageView unread = row(list, "第1话 雾起").findViewById(R.id.iv_status);
        assertEquals(R.drawable.ic_new, shadowOf(unread.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void continueReadingStartsAtTheFirstChapterThenResumesTheLastOneRead() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        tap(detail.findViewById(R.id.tv_continue_read));
        // The reader starts asynchronously, so the test waits for a recorded start before taking
        // it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent first = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComicContentActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("第1话 雾起", ((ComicCatalog) first.getSerializableExtra("COMICCATALOG")).getName());
        // With no history, continue reading opens chapter 1, and the has-read label then names it.
        waitUntil(() -> "第1话".equals(((TextView) detail.findViewById(R.id.tv_has_read)).getText().toString()));

        selectTab(detail, 1);
        RecyclerView list = detail.findViewById(R.id.rv_list);
        waitUntil(() -> row(list, "第3话 灯塔") != null);
        row(list, "第3话 灯塔").performClick();
        // The chapter-3 start is consumed here, so the next getNextStartedActivity returns the
        // resumed one.
        shadowOf(detail).getNextStartedActivity();
        settle();
        // The continue icon resumes the chapter read last, chapter 3, not chapter 1.
        tap(detail.findViewById(R.id.iv_continue));
        Intent resumed = shadowOf(detail).getNextStartedActivity();
        assertEquals("第3话 灯塔", ((ComicCatalog) resumed.getSerializableExtra("COMICCATALOG")).getName());
    }

    @Test
    public void theGuideShowsOnTheFirstVisitOnly() throws Exception {
        ComicDetailsActivity detail = openComic("雾港疑案").get();
        DialogFragment guide = (DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("comic_detail_dialog_fragment");
        // On the first visit the guide fragment exists and its dialog is showing.
        assertTrue(guide.getDialog().isShowing());
        guide.getView().findViewById(R.id.btn_guide_confirm).performClick();
        settle();
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("comic_detail_dialog_fragment"));

        // Reopening within the same test must not show the guide again once it has been confirmed.
        ComicDetailsActivity again = reopen("雾港疑案").get();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("comic_detail_dialog_fragment"));
    }
}

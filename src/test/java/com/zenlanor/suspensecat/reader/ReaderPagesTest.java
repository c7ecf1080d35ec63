/*
 * Exercises the comic reader opened on chapters served by the test server, checking pictures, the
 * footer, sharing and the guide. Shared helpers open the reader, read its picture list and footer,
 * leave the screen and count stored rows. pageView() reads a chapter's view count straight from
 * the API, so a test can compare it before and after opening. Paging is checked through adapter
 * item counts, where one extra item is the footer.
 */
package com.zenlanor.suspensecat.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.view.activity.ComicContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The reader's pages: pictures, statistics, history and position, chapter steps, share, guide. */
public class ReaderPagesTest extends ReaderTestBase {

    /**
     * Fetches up to 50 chapters of the comic in one page and returns the pageView of the one whose
     * id matches; a chapter beyond that page or an absent one fails with AssertionError.
     */
    private static long pageView(long comicId, long chapterId) throws Exception {
        for (com.google.gson.JsonElement each : api("GET", "api/cartoons/" + comicId + "/chapters?pageSize=50",
                null, null).getAsJsonObject().getAsJsonArray("list")) {
            if (each.getAsJsonObject().get("id").getAsLong() == chapterId) {
                return each.getAsJsonObject().get("pageView").getAsLong();
            }
        }
        throw new AssertionError("no chapter " + chapterId);
    }

    /** J34, J35, J41: read from the detail screen, page on, leave, and come back where one left. */
    @Test
    public void readsPagesReportsTheViewAndResumesWhereTheReaderLeft() throws Exception {
        long viewsBefore = pageView(101, 1011);
        ComicContentActivity reader = openFromHome("雾港疑案", "第1话 雾起");
        assertEquals("第1话 雾起", ((TextView) reader.findViewById(R.id.tv_capter_name)).getText().toString());
        // Opening the chapter adds exactly one view on the server.
        assertEquals(viewsBefore + 1, pageView(101, 1011));
        // 24 pictures: the first page of 20 (and the footer), then the rest at the end of the list.
        assertEquals(20 + 1, pictures(reader).getAdapter().getItemCount());
        // Scrolling to position 20, the footer, asks for the remaining four pictures.
        pictures(reader).scrollToPosition(20);
        waitUntil(() -> pictures(reader).getAdapter().getItemCount() == 24 + 1);
        pictures(reader).smoothScrollToPosition(12);
        settle();
        int position = ((LinearLayoutManager) pictures(reader).getLayoutManager()).findFirstVisibleItemPosition();
        // The first visible position must be past 0, so the resume check below shows a real
        // restored position.
        assertTrue(position > 0);

        leave();
        // Leaving stores one history row and one position row for the chapter.
        assertEquals(1, stored(ReadHistory.class, "capterId", 1011));
        assertEquals(1, stored(ComicReadPosition.class, "capterId", 1011));

        // Reopened, both pages come in one answer and the list stands where it was left.
        ComicContentActivity again = open(101, 1011);
        assertEquals(24 + 1, pictures(again).getAdapter().getItemCount());
        assertEquals(position,
                ((LinearLayoutManager) pictures(again).getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** J36: the footer steps to the next and previous chapter and says when there is none. */
    @Test
    public void footerStepsBetweenChaptersAndStopsAtTheFirst() throws Exception {
        ComicContentActivity reader = open(104, 1041);
        TextView chapterName = reader.findViewById(R.id.tv_capter_name);
        tap(footer(reader, R.id.tv_previous));
        // Chapter 1041 is the first, so stepping back only shows a toast.
        waitUntil(() -> "已是第一话".equals(ShadowToast.getTextOfLatestToast()));

        tap(footer(reader, R.id.tv_next));
        waitUntil(() -> chapterName.getText().toString().equals("第2话 二时"));
        // The chapter left behind keeps its position; the new one is in the history.
        assertEquals(1, stored(ComicReadPosition.class, "capterId", 1041));
        assertEquals(1, stored(ReadHistory.class, "capterId", 1042));
        // The footer keeps its step navigation after the chapter change.
        assertEquals(View.VISIBLE, footer(reader, R.id.footer_navi).getVisibility());

        tap(footer(reader, R.id.tv_previous));
        waitUntil(() -> chapterName.getText().toString().equals("第1话 一时"));
    }

    /**
     * Looks up a view inside the footer that footer(reader) returns.
     */
    private static View footer(ComicContentActivity reader, int id) throws Exception {
        return footer(reader).findViewById(id);
    }

    /** J37: at the last chapter related comics replace the chapter steps. */
    @Test
    public void lastChapterShowsRecommendationsInsteadOfSteps() throws Exception {
        ComicContentActivity reader = open(101, 1013);
        View footer = footer(reader);
        // The recommendations load after the chapter, so the test waits for a recommended title
        // before it checks visibility.
        waitUntil(() -> texts(footer).contains("密室十二时"));
        assertEquals(View.GONE, footer.findViewById(R.id.footer_navi).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_last_chapter_note).getVisibility());

        ComicContentActivity middle = open(101, 1012);
        View footer2 = footer(middle);
        // In a middle chapter the recommend list stays hidden and the steps show.
        waitUntil(() -> footer2.findViewById(R.id.footer_recommend_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, footer2.findViewById(R.id.footer_navi).getVisibility());
    }

    /** J40: the share link carries the chapter id, AES-encrypted with the signing salt. */
    @Test
    public void shareLinkCarriesTheEncryptedChapter() throws Exception {
        ComicContentActivity reader = open(101, 1012);
        ShadowLog.clear();
        tap(reader.findViewById(R.id.ib_share));
        String url = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps the message of the last log entry tagged shareUrl; url stays null if nothing
            // with that tag was logged.
            url = "shareUrl".equals(item.tag) ? item.msg : url;
        }
        assertTrue(url, url.startsWith(ApiConfig.getShareUrl() + "?chapter="));
        // Takes the text after chapter=, which is eight characters long, and turns each [xm] back
        // into /, giving the Base64 ciphertext.
        String parameter = url.substring(url.indexOf("chapter=") + 8).replace("[xm]", "/");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Uses the bytes of ApiConfig.getAesKey() as an AES key in ECB mode with PKCS5 padding,
        // and decrypting must give the chapter id 1012.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ApiConfig.getAesKey().getBytes(), "AES"));
        assertEquals("1012", new String(cipher.doFinal(Base64.decode(parameter, Base64.DEFAULT))));
        // The share stand-in reports success, which the reader only logs.
        assertEquals("成功了", ShadowLog.getLogsForTag("share").get(1).msg);
        // No toast is shown for the share result.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** J71: the reading guide shows on the first visit only, and its button stores that. */
    @Test
    public void readingGuideShowsOnceAndItsConfirmIsStored() throws Exception {
        ComicContentActivity reader = open(105, 1051);
        android.support.v4.app.DialogFragment guide = (android.support.v4.app.DialogFragment)
                reader.getSupportFragmentManager().findFragmentByTag("comic_content_dialog_fragment");
        // The guide dialog fragment is present on this first reader visit.
        assertNotNull(guide);
        tap(guide.getDialog().findViewById(R.id.btn_guide_confirm));
        settle();
        assertFalse(guide.isAdded());
        // The preference default is false, so TRUE proves the confirm wrote the flag.
        assertEquals(Boolean.TRUE, PrefsHelper.get(reader, ApiConfig.getComicContentNotFirstInKey(), false));

        ComicContentActivity again = open(105, 1052);
        // With the flag stored, another chapter opens without the guide.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("comic_content_dialog_fragment"));
    }
}

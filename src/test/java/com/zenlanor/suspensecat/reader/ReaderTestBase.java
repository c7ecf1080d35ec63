/*
 * Opens ComicContentActivity in one of two ways: by driving the home list and the detail screen
 * through Robolectric, or by building the detail screen's intent from the comic and chapter JSON
 * the API returns. Both ways end in settled, which stores a new ActivityController in controller
 * and waits until the picture list holds more than one item. Because of that, leave always acts on
 * the reader opened last and needs an open before it. The other helpers search the live view tree,
 * Robolectric's shadow state or a short-lived default Realm.
 */
package com.zenlanor.suspensecat.reader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.view.activity.ComicContentActivity;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import io.realm.Realm;

/**
 * Opens the reader as a user does (home list, comic detail, "continue reading") or, for the rule
 * tests, with the extras that the detail screen passes. The popups need native graphics: the
 * reader decodes a colour resource as its popup background, which only the real BitmapFactory
 * turns into null instead of an error.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ReaderTestBase extends AppTestBase {
    /**
     * Set by settled on every open and read by leave, so calling leave before any open throws
     * NullPointerException.
     */
    private ActivityController<ComicContentActivity> controller;

    /** Home tab, the comic in the home list, then "continue reading" once its chapters show. */
    protected ComicContentActivity openFromHome(String comicName, String chapterName) throws Exception {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        RecyclerView home = main.findViewById(R.id.rv_list);
        // The user scrolls the home list down until the comic shows.
        waitUntil(() -> row(root, comicName) != null || scrollOn(home));
        // If the comic never showed, row gives null here and tap fails on it.
        tap(row(root, comicName));
        ComicDetailsActivity detail = next(main, ComicDetailsActivity.class);
        // The detail screen's chapter list fills in after it starts, so the tap on
        // continue-reading waits for the chapter name to appear.
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains(chapterName));
        tap(detail.findViewById(R.id.tv_continue_read));
        // peekNextStartedActivity only looks, so the wait does not use up the intent.
        // getNextStartedActivity then takes it and settled launches it as a fresh controller,
        // since Robolectric records started activities rather than starting them.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return settled(shadowOf(detail).getNextStartedActivity());
    }

    /** A tap at a person's pace: the app drops a second tap on the same view within 500 ms. */
    protected static void tap(View view) {
        // Moving the Robolectric clock a second forward puts every tap outside the window, even
        // two taps in a row on the same view.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Always returns false, so inside the waitUntil condition it scrolls once per check while the
     * comic is missing, and only row's result can end the wait.
     */
    private static boolean scrollOn(RecyclerView list) {
        list.scrollBy(0, 200);
        return false;
    }

    /** The reader's list footer, reached by scrolling to the end of the chapter. */
    protected static View footer(ComicContentActivity reader) throws Exception {
        // Scrolls to the last adapter item. The footer row is then found by its text, after the
        // wait lets the list bind it.
        pictures(reader).scrollToPosition(pictures(reader).getAdapter().getItemCount() - 1);
        waitUntil(() -> row(pictures(reader), "相关推荐") != null);
        return row(pictures(reader), "相关推荐");
    }

    /** The back button of the reader shown last, and the end of its life that follows. */
    protected void leave() throws Exception {
        // The back tap runs only the reader's own handling. The controller then drives pause, stop
        // and destroy, so the callbacks of those stages have run before settle and the test's
        // checks.
        tap(controller.get().findViewById(R.id.ib_back));
        controller.pause().stop().destroy();
        settle();
    }

    /** Starts the reader at the chapter with the extras the detail screen passes. */
    protected ComicContentActivity open(long comicId, long chapterId) throws Exception {
        Gson gson = new Gson();
        ComicDetailInfo detail = gson.fromJson(api("GET", "api/cartoon-detail/" + comicId, null, null),
                ComicDetailInfo.class);
        // The chapters are read as one page of 50. If chapterId is not among them, chapter stays
        // null and the COMICCATALOG extra is null. If an id repeats, the last match wins.
        ComicCatalog chapter = null;
        for (JsonElement each : api("GET", "api/cartoons/" + comicId + "/chapters?pageSize=50", null, null)
                .getAsJsonObject().getAsJsonArray("list")) {
            if (each.getAsJsonObject().get("id").getAsLong() == chapterId) {
                chapter = gson.fromJson(each, ComicCatalog.class);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicContentActivity.class)
                .putExtra("COMICCATALOG", chapter).putExtra("COMICDETAIL", detail);
        return settled(intent);
    }

    private ComicContentActivity settled(Intent intent) throws Exception {
        controller = launch(ComicContentActivity.class, intent);
        ComicContentActivity reader = controller.get();
        // A count of zero or one keeps the wait going.
        waitUntil(() -> pictures(reader).getAdapter().getItemCount() > 1);
        settle();
        return reader;
    }

    protected static RecyclerView pictures(ComicContentActivity reader) {
        return reader.findViewById(R.id.rv_list);
    }

    /** The content of the popup shown last (catalog or comments). */
    protected static PopupWindow popup() {
        // Robolectric keeps the last PopupWindow shown anywhere in the application. After a
        // catalog popup and then a comments popup, this returns the comments one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The innermost list row under the view that shows the text, or null. */
    protected static View row(View view, String text) {
        // Depth-first: children are searched before the view itself, so the deepest matching row
        // wins over an outer row that also contains the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
            // Only a ViewGroup whose parent is a RecyclerView counts, so a bare TextView attached
            // straight to a list is never returned.
            if (view.getParent() instanceof RecyclerView && texts(view).contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** Number of Realm rows of the type whose field holds the value. */
    protected static long stored(Class<? extends io.realm.RealmModel> type, String field, long value) {
        // Opens and closes its own default Realm, so the count is taken before the instance
        // closes. The cast selects the Long overload of equalTo.
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(type).equalTo(field, (Long) value).findAll().size();
        realm.close();
        return count;
    }
}

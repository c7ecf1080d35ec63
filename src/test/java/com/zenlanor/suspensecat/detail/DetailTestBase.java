/*
 * Reaches a comic's detail screen the way a user does and keeps helpers for lists and taps.
 * openComic starts the app, taps the popularity entry and stores the leaderboard in board; reopen
 * reuses that board, so it must follow an openComic call. follow turns the last recorded start
 * into a launched activity. find and row locate list rows by text, and find scrolls until the row
 * is laid out.
 */
package com.zenlanor.suspensecat.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.LeaderboardActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


/** Reaches a comic's detail screen as a user does: home, the popularity ranking, the comic's row. */
abstract class DetailTestBase extends AppTestBase {
    /**
     * Null until openComic runs; reopen dereferences it directly.
     */
    LeaderboardActivity board;

    /** Starts the app and opens the comic from the popularity ranking, waiting for its header. */
    ActivityController<ComicDetailsActivity> openComic(String name) throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.ll_popularity_list).performClick();
        board = next(main, LeaderboardActivity.class);
        return reopen(name);
    }

    /** Opens the comic again from the ranking opened by openComic. */
    ActivityController<ComicDetailsActivity> reopen(String name) throws Exception {
        find(board.findViewById(R.id.rv_list), name).performClick();
        ActivityController<ComicDetailsActivity> detail = follow(board, ComicDetailsActivity.class);
        // String.valueOf turns a null title into "null", so the wait keeps polling instead of
        // throwing until the name appears.
        waitUntil(() -> name.equals(String.valueOf(((android.support.design.widget.CollapsingToolbarLayout)
                detail.get().findViewById(R.id.collapsing_toolbar)).getTitle())));
        return detail;
    }

    <A extends Activity> ActivityController<A> follow(Activity from, Class<A> type) {
        // Robolectric records started activities without running them, so the recorded intent is
        // checked for its class and then launched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    static void selectTab(Activity detail, int index) throws Exception {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(index).select();
        // settle runs the work queued by the tab selection before the caller reads the tab.
        settle();
    }

    /** A tap after a pause, so the app's double-tap guard lets a repeated tap through. */
    static void tap(View view) {
        // The main looper's clock moves 600 ms forward before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** The row showing the text, scrolling the list a row at a time until it is laid out. */
    static View find(RecyclerView list, String text) throws Exception {
        // A one-element array holds the position, since the lambda cannot assign a local variable.
        int[] position = {-1};
        waitUntil(() -> {
            if (row(list, text) != null) {
                return true;
            }
            // Positions wrap around the list: with 3 items the scroll visits 0, 1, 2, 0, and so
            // on. Math.max keeps the modulus at least 1 when the adapter is empty.
            position[0] = (position[0] + 1) % Math.max(1, list.getAdapter().getItemCount());
            list.scrollToPosition(position[0]);
            return false;
        });
        return row(list, text);
    }

    /** The clickable list row under root that shows the text, or null. */
    static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Only a child with a click listener counts as a row. A RecyclerView is also a
                // ViewGroup, so the loop below then searches inside its children, including nested
                // lists.
                if (child.hasOnClickListeners() && texts(child).contains(text)) {
                    return child;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no clickable row under root shows the text.
        return null;
    }
}

/*
 * Static helpers shared by the Home and Search tests. They tap through the double-tap guard, find
 * rows by adapter position, find visible texts, check started intents and find Home page fragments
 * by tag. The tall screen qualifier lets the lists lay out every row.
 */
package com.zenlanor.suspensecat.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.robolectric.annotation.Config;

/** Helpers of the Home and Search tests; a tall screen lays out every row of the lists. */
@Config(qualifiers = "w360dp-h2400dp")
abstract class HomeTestBase extends AppTestBase {

    /**
     * Taps a view whose listener drops a second tap on the same view within 500 ms. The guard keeps
     * the last tap across tests while the clock restarts with each, so it is told of another tap first.
     */
    static void tap(View view) {
        // The return value is ignored; only the guard's record of the last tap matters.
        DoubleClickGuard.isFastDoubleClick(View.NO_ID);
        view.performClick();
    }

    /** The row view at this adapter position, once the list has laid it out. */
    static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null until the position is laid out, so it is
        // called again after the wait.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first visible TextView under the root that shows exactly this text, or null. */
    static TextView withText(View root, String text) {
        // A view that is not visible is skipped along with all of its children.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly, so "推理" does not match a longer text that contains it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The intent of the activity started last, which must be of the given class. */
    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the shadow's record, so each start can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The Home tab's page fragment of this class (HomeFragment tags them with their class name). */
    static View page(MainActivity main, Class<? extends Fragment> type) throws Exception {
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        // getView is null until the fragment has created its view.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }
}

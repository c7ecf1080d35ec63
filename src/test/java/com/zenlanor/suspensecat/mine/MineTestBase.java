/*
 * Helpers shared by the Mine tests, built on AppTestBase. openMine() must run first: it starts the
 * app, taps the bottom Mine tab and keeps the MainActivity in main, which page() and pref() read.
 */
package com.zenlanor.suspensecat.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import java.time.Duration;

/** Opens the Mine tab and its left tabs as a user does. */
abstract class MineTestBase extends AppTestBase {
    /**
     * This field is null until openMine() runs, and page() and pref() fail without it.
     */
    MainActivity main;

    MainActivity openMine() throws Exception {
        main = startApp();
        tap(main.findViewById(R.id.rb_main_mine));
        return main;
    }

    /** A tap after a pause, so the app's double-tap guard lets repeated taps on one view through. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // Runs the work that the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a page that MineFragment added, found by the tag it gives it. */
    View page(Class<? extends Fragment> type) {
        // Throws NullPointerException if no fragment has that tag.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    Object pref(String key) {
        // A missing key reads as the empty string, so a removed value and an empty one look the
        // same.
        return PrefsHelper.get(main, key, "");
    }
}

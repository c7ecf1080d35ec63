package com.zenlanor.suspensecat.mine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Opens the Mine tab and its left tabs as a user does. */
abstract class MineTestBase extends AppTestBase {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a page that MineFragment added, found by the tag it gives it. */
    View page(Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    /** Draws the screen to a PNG, to look at it. */
    static void save(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    Object pref(String key) {
        return PrefsHelper.get(main, key, "");
    }
}

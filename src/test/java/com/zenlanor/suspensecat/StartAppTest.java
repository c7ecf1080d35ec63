/*
 * Starts the app, checks that the main screen's window shows the five tab labels, and draws that
 * window into a PNG under target. The static save helper renders any laid-out view with the native
 * graphics mode set on the class.
 */
package com.zenlanor.suspensecat;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The start command: opens the app, prints the main screen's texts and saves it as a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void startsAtMainActivityWithItsFiveTabs() throws Exception {
        // The decor view is the window's top view, so the texts read from it cover every view the
        // activity shows.
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        List<String> texts = texts(root);
        System.out.println("MainActivity shows: " + texts);
        // containsAll ignores order and any other texts, so the test fails only when one of the
        // five labels is missing.
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "书架", "鬼市", "消息", "我的")));
        save(root, new File("target/screen-main.png"));
    }

    static void save(View root, File file) throws Exception {
        // The bitmap takes the root's laid-out size; createBitmap throws when either size is zero,
        // so the view must be measured and laid out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The stream is closed even if compress throws. FileOutputStream fails when the target
        // directory does not exist. PNG is lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

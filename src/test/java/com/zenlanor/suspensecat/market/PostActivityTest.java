/*
 * Drives post creation end to end under Robolectric. The market's floating button opens the post
 * screen, and openPostScreen types the text and writes two PNG files to the public pictures folder
 * for the picker to find. Tapping post starts UploadImgService intents, which Robolectric only
 * records, so runUploads creates the service and runs each one by hand. The success test then
 * checks that the feed's first item is the new post and fetches its image back from the test
 * server. The failure test deletes the picture files before posting. The last two tests check
 * which column the post button passes, and that a logged-out user gets the login dialog instead.
 */
package com.zenlanor.suspensecat.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.service.UploadImgService;
import com.zenlanor.suspensecat.view.activity.PostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J49: a new post with pictures, uploaded through UploadImgService, back in the feed. */
public class PostActivityTest extends MarketTestBase {

    @Test
    public void postWithAPictureIsUploadedPublishedAndShownFirstInTheFeed() throws Exception {
        openMarket("13800000002");
        PostActivity post = openPostScreen("十三楼又亮灯了");
        tap(post.findViewById(R.id.tv_post));
        // One picture is left after openPostScreen and no upload has run yet, so the progress
        // reads 0 of 1; this must be checked before runUploads.
        assertEquals("0/1", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_progress)).getText().toString());
        runUploads();
        // The post screen finishes only after the upload and the publish both succeed, so the
        // toast is checked after this wait.
        waitUntil(post::isFinishing);
        assertEquals("发布成功啦", ShadowToast.getTextOfLatestToast());

        // The new post shows in the feed only after the post screen's result is handed back to
        // main.
        handBack(main, post);
        waitUntil(() -> "十三楼又亮灯了".equals(((MarketColumnDetailInfo) adapter(feed()).getData().get(0)).getContent()));
        MarketColumnDetailInfo posted = (MarketColumnDetailInfo) adapter(feed()).getData().get(0);
        assertEquals(1, posted.getImgs().size());
        // The server base URL is stripped so the test can fetch the image by its path. A PNG file
        // starts with one byte followed by the letters PNG, so substring(1, 4) of the body reads
        // "PNG".
        assertEquals("PNG", answer("GET", posted.getImgs().get(0).replace(server.getBaseUrl(), ""), null, null).substring(1, 4));
    }

    @Test
    public void failedUploadClosesTheProgressAndKeepsTheScreen() throws Exception {
        openMarket("13900000049");
        PostActivity post = openPostScreen("图片丢了");
        // The files are deleted after they were picked, so the chosen picture points at nothing
        // and the upload service fails.
        for (File picture : pictureFolder().listFiles()) {
            assertTrue(picture.delete());
        }
        tap(post.findViewById(R.id.tv_post));
        runUploads();
        // The wait is on the dialog, not on the screen, because a failed upload leaves the screen
        // open.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("哦哦，发布失败了，请检查网络后重试哦", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    /** The hidden column, listed first by the server, has no tab: a post goes to its tab's column. */
    @Test
    public void postButtonTakesTheColumnOfTheShownTab() throws Exception {
        openMarket("13900000050");
        // Child 1 of the tab strip is the second tab. Because the server lists the hidden column
        // first, this tab's column has id 2.
        tap(((ViewGroup) ((ViewGroup) marketView().findViewById(R.id.gm_tabLayout)).getChildAt(0)).getChildAt(1));
        main.findViewById(R.id.fab).performClick();
        opened(main, PostActivity.class);
        // The default of -1 keeps a missing extra from passing as a real column id.
        assertEquals(2L, started.getLongExtra(PostActivity.EXTRA_COLUMN_ID, -1));
        assertEquals("推理", started.getStringExtra(PostActivity.EXTRA_COLUMN_NAME));
    }

    @Test
    public void postButtonAsksForALoginFirst() throws Exception {
        // A null phone opens the market with no user logged in.
        openMarket(null);
        main.findViewById(R.id.fab).performClick();
        // Runs the click's queued work so the login fragment exists before it is looked up.
        idle();
        assertEquals("login_dialog_fragment", fragment(main, LoginDialogFragment.class).getTag());
        // No activity was started, so the post screen stays closed until the user logs in.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Taps the floating button, types the text, picks the two pictures of the gallery and removes one. */
    private PostActivity openPostScreen(String text) throws Exception {
        main.findViewById(R.id.fab).performClick();
        PostActivity post = opened(main, PostActivity.class);
        ((EditText) post.findViewById(R.id.et_content)).setText(text);
        // Two 4x4 ARGB images are compressed as PNG into the pictures folder, where the
        // add-picture picker finds them.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictureFolder(), name))) {
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        tap(post.findViewById(R.id.ib_add_picture));
        RecyclerView pictures = post.findViewById(R.id.rv_list);
        // Both files written above must be listed before one is removed.
        assertEquals(2, adapter(pictures).getData().size());
        // One picture is taken out again; a single upload keeps its events within the test.
        tap(row(pictures, 0).findViewById(R.id.ib_delete_picture));
        assertEquals(1, adapter(pictures).getData().size());
        return post;
    }

    private static File pictureFolder() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder is created on every call so it exists before files are written or listed; the
        // result of mkdirs is not checked.
        folder.mkdirs();
        return folder;
    }

    /** Runs the upload service for each image the post screen handed to it, as Android would. */
    private static void runUploads() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call to getNextStartedService removes one recorded intent and returns null when
        // none are left, so this loop runs every queued upload exactly once.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(UploadImgService.class.getName(), intent.getComponent().getClassName());
            // create() runs onCreate, then startCommand(0, 1) runs onStartCommand with no flags
            // and start id 1, all on the test thread.
            Robolectric.buildService(UploadImgService.class, intent).create().startCommand(0, 1);
        }
    }
}

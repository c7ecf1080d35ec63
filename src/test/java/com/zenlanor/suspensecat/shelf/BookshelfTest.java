/*
 * Drives MainActivity through Robolectric against the server that AppTestBase's api and tokenOf
 * reach. Shelf contents are put on the server under a separate login before the app starts. Each
 * shelf test opens the Bookshelf tab with openShelf, which returns the view of the first
 * BookshelfFragment that has one. The test then clicks, lets queued work run through settle or the
 * local tap's looper idle, and checks the grid, the toasts, the dialogs and the server's bookrack.
 * The last test switches the three tabs of a recreated MainActivity and checks that each tab's
 * pager has children.
 */
package com.zenlanor.suspensecat.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.suspensecat.AppTestBase;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.fragment.BookshelfFragment;
import com.zenlanor.suspensecat.fragment.BookshelfPagerFragment;
import com.zenlanor.suspensecat.fragment.GhostMarketFragment;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.fragment.MessageFragment;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.zenlanor.suspensecat.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

/** The shelf page of the Bookshelf tab: the grid from the server, login, edit mode and delete. */
public class BookshelfTest extends AppTestBase {
    @Test
    public void loggedOutEmptyViewOpensLoginAndLoginLoadsTheShelf() throws Exception {
        // The shelf is filled under its own token while the app is still logged out, so the list
        // first shows the empty view.
        addToShelfOnServer("13900000001", 104);
        MainActivity main = startApp();
        View shelf = openShelf(main);
        // With no token the page asks for a login as soon as it is built.
        closeLoginDialog(main);
        RecyclerView list = shelf.findViewById(R.id.rv_list);
        assertTrue(texts(list).contains("不加书架，怎么追更"));
        ((View) list.findViewById(R.id.tv_empty_text).getParent()).performClick();
        settle();
        closeLoginDialog(main);

        // Logging in with the same phone gives the app a shelf that is already filled on the
        // server. The wait passes once the shelved comic is listed.
        login(main, "13900000001");
        waitUntil(() -> texts(list).contains("密室十二时"));
    }

    @Test
    public void shelfGridReloadsOnResumeAndItemOpensTheComic() throws Exception {
        addToShelfOnServer("13900000002", 101, 102);
        MainActivity main = startApp();
        login(main, "13900000002");
        RecyclerView list = openShelf(main).findViewById(R.id.rv_list);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(list).containsAll(Arrays.asList("雾港疑案", "旧校舍的第七间教室")));

        // The third comic is shelved on the server only. Pausing and resuming the activity through
        // Instrumentation is the one thing that happens before the wait, so the wait is met only
        // by the page reloading on resume.
        addToShelfOnServer("13900000002", 103);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil(() -> list.getChildCount() == 3);

        // Position 0 is 103, the comic shelved last, so the grid lists the newest first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103L, intent.getLongExtra("COMICID", -1));
    }

    @Test
    public void editModeSelectsCountsAndDeletesAfterConfirm() throws Exception {
        // The token is kept to read the server's bookrack at the end of the test.
        String token = addToShelfOnServer("13900000003", 101, 102, 103);
        MainActivity main = startApp();
        login(main, "13900000003");
        View shelf = openShelf(main);
        RecyclerView list = shelf.findViewById(R.id.rv_list);
        waitUntil(() -> list.getChildCount() == 3);

        TextView edit = main.findViewById(R.id.btn_managment);
        edit.performClick();
        settle();
        assertEquals("完成", edit.getText().toString());
        assertEquals("管理书架", ((TextView) main.findViewById(R.id.tv_managment_name)).getText().toString());
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.rl_bottombar).getVisibility());
        TextView selected = shelf.findViewById(R.id.tv_selected);

        // Nothing selected: delete only asks for a choice.
        Dialog loginDialog = ShadowDialog.getLatestDialog();
        shelf.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择漫画", ShadowToast.getTextOfLatestToast());
        // assertSame proves the empty delete opened no dialog: the latest dialog is still whatever
        // was latest before the click.
        assertSame(loginDialog, ShadowDialog.getLatestDialog());

        // Selecting all twice toggles back to none. The count text is read only after tap has
        // idled the looper.
        tap(shelf.findViewById(R.id.cb_selecte_all));
        assertEquals("已选择3部", selected.getText().toString());
        tap(shelf.findViewById(R.id.cb_selecte_all));
        assertEquals("已选择0部", selected.getText().toString());

        // The newest two (103, 102) are chosen; the last grid item stays, so the ids end in a comma.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("已选择2部", selected.getText().toString());
        shelf.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming closes the dialog at once. The grid shrinks to one only after the delete
        // completes, hence the wait.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("雾港疑案"), names(list));
        // Both checks read the server with the same token: 101 is still shelved and 102 is gone.
        assertTrue(api("GET", "api/bookrack", token, null).toString().contains("\"cartoonId\":101"));
        assertFalse(api("GET", "api/bookrack", token, null).toString().contains("\"cartoonId\":102"));
    }

    /** The pagers of the tabs (shelf and history, market columns, discussions and messages) fill again in a rebuilt screen. */
    @Test
    public void tabPagersShowTheirPagesAgainWhenTheScreenIsRecreated() throws Exception {
        MainActivity main = recreate(startApp());
        // tabs, types and pagers are parallel arrays. Index i pairs a tab button with the fragment
        // type it shows and the id of that fragment's pager container.
        int[] tabs = {R.id.rb_main_bookshelf, R.id.rb_main_market, R.id.rb_main_message};
        Class<?>[] types = {BookshelfPagerFragment.class, GhostMarketFragment.class, MessageFragment.class};
        int[] pagers = {R.id.viewpager, R.id.gm_viewpager, R.id.fra_container};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            // The tab's fragment added last, the one that the screen shows over the others.
            View shown = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // If no fragment of the type matches, or its view is not built, shown stays null
                // and the assertion below throws NullPointerException rather than failing with the
                // message.
                shown = types[i].isInstance(fragment) ? fragment.getView() : shown;
            }
            // The message is the fragment's simple name, which tells which tab failed.
            assertTrue(types[i].getSimpleName(), ((ViewGroup) shown.findViewById(pagers[i])).getChildCount() > 0);
        }
    }

    private static View openShelf(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_main_bookshelf).performClick();
        settle();
        for (Fragment fragment : fragments(main.getSupportFragmentManager())) {
            // Fragments without a created view are skipped, so only a page that is actually built
            // is returned.
            if (fragment instanceof BookshelfFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no shelf page");
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, such as list updates, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void closeLoginDialog(MainActivity main) {
        // Dismisses whichever LoginDialogFragment the activity holds, then idles so the dismissal
        // is complete before the next lookup.
        fragment(main, LoginDialogFragment.class).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Goes by laid-out child views in child order, so only rows currently attached are named.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_comics_name)).getText().toString());
        }
        return names;
    }

    /** Signs the phone in on the server (another device of the same user) and shelves the comics. */
    private static String addToShelfOnServer(String phone, long... comicIds) throws Exception {
        String token = tokenOf(phone);
        // Each POST shelves one comic. The order of ids is the order shelved, which gives the grid
        // order the tests expect: newest first, so 101, 102, 103 show as 103, 102, 101.
        for (long id : comicIds) {
            api("POST", "api/bookrack/" + id, token, null);
        }
        return token;
    }
}

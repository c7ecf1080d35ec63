/*
 * Checks the settings screen's manual update check against versions published on the test server.
 * Each check goes through checkUpdate(), which taps the row, lets the app settle and returns the
 * newest FullScreenDialog shown since the tap, so dialogs from earlier checks never count. Ticking
 * ignore stores the version code under a preference key, and a later check of that same version
 * then returns no dialog.
 */
package com.zenlanor.suspensecat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.fragment.SettingFragment;
import com.zenlanor.suspensecat.view.view.dialog.FullScreenDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Settings' manual update check against the version the server publishes (the app is 1.1.0). */
public class MineUpdateTest extends MineTestBase {

    /** Taps "check update" and answers the update dialog it opened, or null. */
    private Dialog checkUpdate() throws Exception {
        // Dialogs shown before this tap are skipped, because the scan below stops at this index.
        int before = ShadowDialog.getShownDialogs().size();
        // Resetting toasts lets the caller read only a toast that this check produced.
        ShadowToast.reset();
        tap(page(SettingFragment.class).findViewById(R.id.rl_check_update));
        settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog backwards and returns the first update dialog, passing over
        // other dialog types in between.
        for (int i = shown.size() - 1; i >= before; i--) {
            if (shown.get(i) instanceof FullScreenDialog) {
                return shown.get(i);
            }
        }
        return null;
    }

    @Test
    public void checkOffersOptionalThenForcedUpdateOrSaysNewest() throws Exception {
        server.publishAppVersion("1.2.0", 12, false);
        openMine();
        tap(main.findViewById(R.id.ll_setting));
        Dialog optional = checkUpdate();
        assertEquals("最新版本：1.2.0", ((TextView) optional.findViewById(R.id.tv_version_name)).getText().toString());
        // An optional update offers the ignore checkbox, while a forced one hides both the
        // checkbox and the cancel button.
        assertEquals(View.VISIBLE, optional.findViewById(R.id.cb_ignore).getVisibility());
        tap(optional.findViewById(R.id.versionchecklib_version_dialog_cancel));

        server.publishAppVersion("2.0.0", 20, true);
        Dialog forced = checkUpdate();
        assertEquals("最新版本：2.0.0", ((TextView) forced.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.cb_ignore).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());

        server.publishAppVersion("1.1.0", 10, false);
        // Publishing the app's own version gives no dialog, only a toast.
        assertSame(null, checkUpdate());
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignoredVersionIsNotOfferedAgainButANewerOneIs() throws Exception {
        server.publishAppVersion("1.2.0", 12, false);
        openMine();
        tap(main.findViewById(R.id.ll_setting));
        Dialog first = checkUpdate();
        tap(first.findViewById(R.id.cb_ignore));
        tap(first.findViewById(R.id.versionchecklib_version_dialog_cancel));
        // Ignoring code 12 stores ,12 and the same version is then not offered again.
        assertEquals(",12", pref(ApiConfig.getIgnoredVersionCodeKey()));
        assertSame(null, checkUpdate());

        server.publishAppVersion("1.3.0", 13, false);
        Dialog newer = checkUpdate();
        assertNotSame(null, newer);
        tap(newer.findViewById(R.id.cb_ignore));
        tap(newer.findViewById(R.id.versionchecklib_version_dialog_cancel));
        // After ignoring 13 the stored value is ,13 alone, so the new code replaces 12 rather than
        // being added to it.
        assertEquals(",13", pref(ApiConfig.getIgnoredVersionCodeKey()));
    }
}

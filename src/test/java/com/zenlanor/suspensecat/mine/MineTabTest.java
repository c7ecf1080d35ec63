/*
 * Drives the Mine tab through the running app under Robolectric with native graphics, and checks
 * each result against the screen, toasts, stored preferences or the test server. Every test starts
 * with openMine(), which fills the shared main activity that page(), pref() and tap() read; tests
 * that need a session call login() next. The server object hands out the SMS codes it sent and
 * serves uploaded avatars, so login and upload are checked end to end. Asynchronous work is
 * awaited with waitUntil, while timers are moved on by idling the main looper.
 */
package com.zenlanor.suspensecat.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.fragment.AboutUsFragment;
import com.zenlanor.suspensecat.fragment.AdvancedFragment;
import com.zenlanor.suspensecat.fragment.SettingFragment;
import com.zenlanor.suspensecat.fragment.UserInfoFragment;
import com.zenlanor.suspensecat.view.activity.ChangeNicknameActivity;
import com.zenlanor.suspensecat.view.activity.ProtocolActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** The Mine tab's jobs: login, profile, avatar, gender, nickname, advanced, about, cache and logout. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest extends MineTestBase {

    @Test
    public void loginDialogSendsCodeCountsDownAndLogsIn() throws Exception {
        openMine();
        // The login button opens a dialog fragment found by its tag, and that fragment's view
        // holds the phone and code fields.
        tap(page(UserInfoFragment.class).findViewById(R.id.btn_login));
        View dialog = main.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment").getView();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13800000002");
        Button getCode = dialog.findViewById(R.id.btn_get_code);
        tap(getCode);
        // The code request is asynchronous, so the test waits for the confirming toast before it
        // reads the button.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Right after sending, the button shows a 60 second countdown and stays disabled while it
        // runs.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Idling the main looper for 61 seconds runs every countdown tick past zero, which
        // restores the label and enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.lastSmsCode("13800000002"));
        tap(dialog.findViewById(R.id.btn_login));
        // A successful login removes the dialog fragment, so waiting for its tag to vanish waits
        // for the whole login.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment") == null);
        assertFalse(TextUtils.isEmpty(CatApplication.getToken()));
        // The token in memory and the stored token must match, and the stored user id for this
        // phone is 2.
        assertEquals(CatApplication.getToken(), pref(ApiConfig.getUserTokenKey()));
        assertEquals("2", pref(ApiConfig.getUserIdKey()));
        assertTrue(texts(page(UserInfoFragment.class)).contains("夜行者"));
    }

    @Test
    public void loginRejectsEmptyOrMalformedPhoneAndShowsServerErrors() throws Exception {
        openMine();
        tap(page(UserInfoFragment.class).findViewById(R.id.btn_login));
        View dialog = main.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment").getView();
        EditText phone = dialog.findViewById(R.id.et_phone);
        EditText code = dialog.findViewById(R.id.et_code);
        // With the phone field empty, the code request is refused locally with a field error
        // rather than a toast.
        tap(dialog.findViewById(R.id.btn_get_code));
        assertEquals("手机号不能为空", phone.getError().toString());

        phone.setText("1234567");
        tap(dialog.findViewById(R.id.btn_get_code));
        // A seven-digit number passes the empty check but is then rejected with a toast.
        waitUntil(() -> "请使用合法的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("123456");
        tap(dialog.findViewById(R.id.btn_login));
        // Login checks the phone's format on its own and sets a different error on the same field,
        // even with a code filled in.
        assertEquals("请检查手机号码是否正确", phone.getError().toString());

        phone.setText("13800000005");
        tap(dialog.findViewById(R.id.btn_get_code));
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that cannot match the one sent: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        code.setText(server.lastSmsCode("13800000005").equals("000000") ? "111111" : "000000");
        tap(dialog.findViewById(R.id.btn_login));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves no token and keeps the dialog open for another try.
        assertTrue(TextUtils.isEmpty(CatApplication.getToken()));
        assertTrue(dialog.isShown());
    }

    @Test
    public void profileShowsLoginButtonThenTheLoggedInUser() throws Exception {
        openMine();
        View profile = page(UserInfoFragment.class);
        // Logged out, only the login button shows; the nickname view is gone, not just empty.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.tv_nickname).getVisibility());

        // After login() the profile view fetched before it updates in place.
        login(main, "13800000002");
        assertEquals(View.GONE, profile.findViewById(R.id.btn_login).getVisibility());
        assertEquals("夜行者", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("2", ((TextView) profile.findViewById(R.id.tv_userid)).getText().toString());
        assertEquals("2", ((TextView) profile.findViewById(R.id.tv_post_num)).getText().toString());
        // For this user the boy label takes #F5A623, the same color
        // genderChoiceIsSavedAndHighlighted expects for a chosen gender.
        assertEquals(Color.parseColor("#F5A623"), ((TextView) profile.findViewById(R.id.tv_boy)).getCurrentTextColor());
    }

    @Test
    public void avatarIsPickedUploadedAndShown() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 40 by 40 red bitmap saved as me.png in Pictures is the picture the avatar flow must
        // upload; its width is checked after download.
        Bitmap picked = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMine();
        login(main, "13800000002");
        tap(page(UserInfoFragment.class).findViewById(R.id.civ_user_head));
        // The upload counts as done once the stored avatar URL points under the server's
        // img/upload/ path.
        waitUntil(() -> pref(ApiConfig.getUserHeadPortraitKey()).toString().startsWith(server.getBaseUrl() + "img/upload/"));
        // Downloading the stored URL and decoding it proves the server holds a picture of the
        // picked width.
        try (InputStream in = new URL(pref(ApiConfig.getUserHeadPortraitKey()).toString()).openStream()) {
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void genderChoiceIsSavedAndHighlighted() throws Exception {
        openMine();
        login(main, "13800000002");
        View profile = page(UserInfoFragment.class);
        tap(profile.findViewById(R.id.tv_girl));
        // Choosing girl stores sex 1, and waiting on that preference waits for the asynchronous
        // save.
        waitUntil(() -> "1".equals(pref(ApiConfig.getUserSexKey())));
        // The chosen label takes the highlight color and the other label drops to #999999.
        assertEquals(Color.parseColor("#F5A623"), ((TextView) profile.findViewById(R.id.tv_girl)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) profile.findViewById(R.id.tv_boy)).getCurrentTextColor());
    }

    @Test
    public void nicknameIsChangedOnTheServerAndStored() throws Exception {
        openMine();
        login(main, "13800000002");
        tap(page(UserInfoFragment.class).findViewById(R.id.tv_nickname));
        // next() gives back the ChangeNicknameActivity that the tap started, so its views can be
        // driven directly.
        ChangeNicknameActivity edit = next(main, ChangeNicknameActivity.class);
        EditText input = edit.findViewById(R.id.et_username);
        // The edit field starts out holding the current nickname.
        assertEquals("夜行者", input.getText().toString());
        input.setText("夜猫子");
        tap(edit.findViewById(R.id.btn_complete));
        // A successful change finishes the screen, and only then is the stored nickname checked.
        waitUntil(edit::isFinishing);
        assertEquals("夜猫子", pref(ApiConfig.getUserNicknameKey()));
    }

    @Test
    public void nicknameRulesAndTakenNameKeepTheScreenOpen() throws Exception {
        openMine();
        login(main, "13800000002");
        tap(page(UserInfoFragment.class).findViewById(R.id.tv_nickname));
        ChangeNicknameActivity edit = next(main, ChangeNicknameActivity.class);
        EditText input = edit.findViewById(R.id.et_username);
        Button complete = edit.findViewById(R.id.btn_complete);
        input.setText("");
        // An empty field disables the complete button.
        assertFalse(complete.isEnabled());
        input.setText("abcdefghijkl");
        // The field caps input at ten characters, so the twelve letters abcdefghijkl are cut to
        // abcdefghij.
        assertEquals("abcdefghij", input.getText().toString());
        input.setText("cat42");
        tap(complete);
        // cat42 fits the length but contains digits, so it is rejected locally with a field error.
        assertEquals("昵称应由10位以内中文、英文字母组成", input.getError().toString());
        input.setText("玄猫官方");
        tap(complete);
        // A valid name that the server already has is refused with a toast, the screen stays open
        // and the stored nickname is unchanged.
        waitUntil(() -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("夜行者", pref(ApiConfig.getUserNicknameKey()));
    }

    @Test
    public void advancedTabShowsItsPage() throws Exception {
        openMine();
        tap(main.findViewById(R.id.ll_advanced));
        // Switching the left tab shows the advanced page and hides the profile page, and both stay
        // findable by their tags.
        assertTrue(page(AdvancedFragment.class).isShown());
        assertFalse(page(UserInfoFragment.class).isShown());
        assertTrue(texts(page(AdvancedFragment.class)).contains("敬请期待"));
    }

    @Test
    public void aboutTabShowsVersionAndOpensTermsAndPrivacy() throws Exception {
        openMine();
        tap(main.findViewById(R.id.ll_about));
        View about = page(AboutUsFragment.class);
        assertTrue(texts(about).contains("v1.1.0"));
        tap(about.findViewById(R.id.tv_service));
        // Each link starts its own ProtocolActivity, and the toolbar title and text tell the terms
        // apart from the privacy policy.
        ProtocolActivity terms = next(main, ProtocolActivity.class);
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((TextView) terms.findViewById(R.id.tv_protocol)).getText().toString().startsWith("1．释义"));
        tap(about.findViewById(R.id.tv_privacy_policy));
        ProtocolActivity privacy = next(main, ProtocolActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
        // The back button finishes the protocol screen.
        tap(privacy.findViewById(R.id.ib_back));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheAfterConfirm() throws Exception {
        openMine();
        // A 4096-byte file in the cache directory ensures the size shown is not zero before
        // clearing.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.bin"))) {
            out.write(new byte[4096]);
        }
        tap(main.findViewById(R.id.ll_setting));
        TextView cache = page(SettingFragment.class).findViewById(R.id.tv_cache);
        // This only checks that the label isn't 0B; after clearing, the same label reads 0KB.
        assertFalse("0B".equals(cache.getText().toString()));
        tap(page(SettingFragment.class).findViewById(R.id.rl_cache));
        // The cache row asks for confirmation, and the latest shown dialog is that question.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_confirm));
        assertEquals("0KB", cache.getText().toString());
        // The directory itself is emptied, not just the label reset, and the dialog is dismissed.
        assertEquals(0, main.getCacheDir().list().length);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void logoutAfterConfirmEndsTheSession() throws Exception {
        openMine();
        login(main, "13800000002");
        tap(main.findViewById(R.id.ll_setting));
        Button exit = page(SettingFragment.class).findViewById(R.id.btn_exit);
        // Logged in, the exit button is enabled; after logout it is disabled.
        assertTrue(exit.isEnabled());
        tap(exit);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and keeps the token.
        tap(ask.findViewById(R.id.btn_cancel));
        assertFalse(ask.isShowing());
        assertFalse(TextUtils.isEmpty(CatApplication.getToken()));

        tap(exit);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // Logout clears the token asynchronously, and afterwards the stored user id reads as the
        // empty default.
        waitUntil(() -> TextUtils.isEmpty(CatApplication.getToken()));
        assertFalse(exit.isEnabled());
        assertEquals("", pref(ApiConfig.getUserIdKey()));
        // Back on the profile tab, the login button shows again.
        tap(main.findViewById(R.id.ll_mine));
        assertEquals(View.VISIBLE, page(UserInfoFragment.class).findViewById(R.id.btn_login).getVisibility());
    }
}

/*
 * Hosts five fragments in one container and switches among them with a radio group by showing one
 * and hiding the rest. On creation it registers with EventBus, asks for storage and phone-state
 * permissions if any are missing, starts a signed update check and routes the launch intent; later
 * intents take the same route through onNewIntent. The unread badge is refreshed on every resume
 * and on selected events, by a signed request that is sent only when a token exists.
 */
package com.zenlanor.suspensecat.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.PermissionRationaleDialog;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.UpdateInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.fragment.BookshelfPagerFragment;
import com.zenlanor.suspensecat.fragment.GhostMarketFragment;
import com.zenlanor.suspensecat.fragment.HomeFragment;
import com.zenlanor.suspensecat.fragment.MessageFragment;
import com.zenlanor.suspensecat.fragment.MineFragment;
import com.zenlanor.suspensecat.util.AppUtils;
import com.zenlanor.suspensecat.view.view.BadgeView;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The app's shell: five tabs (home, bookshelf, ghost market, messages, mine), the unread badge, the
 * automatic update check, and the routing of deep links and push taps.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The runtime request is started when any one of these three is not yet held.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Package-visible state for the update flow. None of these three fields is assigned anywhere
     * in this class.
     */
    UpdateInfo updateInfo;
    boolean ignoreUpdate;
    boolean ignoreVersion;
    /**
     * Set to 0 here when no token exists; otherwise it is left to UnreadCountCallback.
     */
    BadgeView badgeView;

    private RadioGroup tabGroup;
    private Fragment[] fragments;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen. SINGLE_TOP hands the
     * push code to onNewIntent when MainActivity is already on top, instead of creating a second
     * instance.
     */
    public static void launch(Context context, String pushCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push_info", pushCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before anything here can post an event; onDestroy unregisters.
        EventBus.getDefault().register(this);
        badgeView = findViewById(R.id.badge_message);
        // The array order must match tabIds in onCheckedChanged and the fixed indexes 3 and 4 that
        // handleIntent casts.
        fragments = new Fragment[]{new HomeFragment(), new BookshelfPagerFragment(), new GhostMarketFragment(),
                new MessageFragment(), new MineFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // All five fragments are added once and hidden, so switching tabs never recreates them
            // and each keeps its state.
            transaction.add(R.id.main_container, fragment).hide(fragment);
        }
        // commitNow runs the transaction at once, so the fragments are attached before
        // handleIntent below casts them and calls into them.
        transaction.show(fragments[0]).commitNow();
        tabGroup = findViewById(R.id.rg_main);
        tabGroup.setOnCheckedChangeListener(this);
        // The request starts only when a permission is missing. Granted, denied and rationale
        // outcomes go to the listeners given here.
        if (!AndPermission.hasPermissions(this, PERMISSIONS)) {
            AndPermission.with(this).runtime().permission(PERMISSIONS)
                    .rationale(new PermissionRationaleDialog())
                    .onGranted(new MainPermissionGrantedListener(this))
                    .onDenied(new MainPermissionDeniedListener(this))
                    .start();
        }
        // The update check and intent routing run straight after the permission request is
        // started, without waiting for its result.
        checkUpdate();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent is routed like the first one. getIntent() is not replaced here, so
        // it still returns the launch intent.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the badge current after returning from any other
        // screen.
        loadUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate; without it EventBus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatMessageEvent event) {
        // 1129: a new reply; 1119 and 1120: a logout, which clears the badge.
        if (event.getType() == 1129 || event.getType() == 1119 || event.getType() == 1120) {
            loadUnreadCount();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Index i of tabIds selects fragments[i], so the two orders must agree. An unknown
        // checkedId would hide all five fragments.
        int[] tabIds = {R.id.rb_main_home, R.id.rb_main_bookshelf, R.id.rb_main_market, R.id.rb_main_message,
                R.id.rb_main_mine};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the switch immediately instead of queuing it.
        transaction.commitNow();
    }

    /**
     * OPEN_FROM_H5 opens that ghost-market post; push_info 666 opens the system messages, 151 the
     * discussions, and 150 (forced logout) the mine tab.
     */
    private void handleIntent(Intent intent) {
        // A non-empty OPEN_FROM_H5 must hold a decimal long, or parseLong throws
        // NumberFormatException.
        String postId = intent.getStringExtra("OPEN_FROM_H5");
        if (!TextUtils.isEmpty(postId)) {
            Intent postIntent = new Intent(this, MarketPostContentActivity.class);
            postIntent.putExtra(MarketPostContentActivity.EXTRA_POST_ID, Long.parseLong(postId));
            startActivity(postIntent);
        }
        // push_info is checked independently of OPEN_FROM_H5, so one intent can both open a post
        // and switch tabs.
        String pushInfo = intent.getStringExtra("push_info");
        if ("666".equals(pushInfo) || "151".equals(pushInfo)) {
            // check triggers onCheckedChanged when the tab actually changes, which shows the
            // messages fragment before its inner tab is set: index 1 for 666, index 0 for 151.
            tabGroup.check(R.id.rb_main_message);
            ((MessageFragment) fragments[3]).setCurrentTab("666".equals(pushInfo) ? 1 : 0);
            if ("151".equals(pushInfo)) {
                CatMessageEvent event = new CatMessageEvent();
                // Event type 1128 is posted only for 151, after the messages tab has been
                // selected.
                event.setType(1128);
                EventBus.getDefault().post(event);
            }
        } else if ("150".equals(pushInfo)) {
            // Same pattern as the messages case: the tab is checked first, then fragments[4] is
            // cast to MineFragment and its first page is selected.
            tabGroup.check(R.id.rb_main_mine);
            ((MineFragment) fragments[4]).selectPage(0);
        }
    }

    private void checkUpdate() {
        // With version name V and channel C, the query is versionName=V&channel=C. The same string
        // goes into the URL and into the signature.
        String urlParam = "versionName=" + AppUtils.getVersionName(this) + "&channel=" + AppUtils.getChannel(getApplicationContext());
        long timeStamp = System.currentTimeMillis();
        // The sign is the MD5 hex of client key, client secret, query string and timestamp, joined
        // in that order. The timestamp header must carry the same value, which is why one variable
        // feeds both.
        String serverSign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + urlParam + timeStamp);
        OkGo.<LzyResponse<UpdateInfo>>get(ApiConfig.getForcedUpdateUrl() + "?" + urlParam)
                .headers("timestamp", timeStamp + "")
                .headers("sign", serverSign)
                .execute(new UpdateCheckCallback(this, this, false));
    }

    private void loadUnreadCount() {
        String token = CatApplication.getToken();
        // Without a token no request is sent and the badge is cleared; this is how a logout event
        // ends up emptying it.
        if (TextUtils.isEmpty(token)) {
            badgeView.setBadgeNumber(0);
            return;
        }
        long timeStamp = System.currentTimeMillis();
        // There is no query string here, so the signature covers only key, secret and timestamp.
        // The token travels separately in the Authorization header.
        String serverSign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timeStamp);
        OkGo.<LzyResponse<Long[]>>get(ApiConfig.getUnreadReplayUrl())
                .headers("timestamp", timeStamp + "")
                .headers("sign", serverSign)
                .headers("Authorization", token)
                .execute(new UnreadCountCallback(this, this, false));
    }

    void requestAllPermissions() {
        // Opens the app's permission settings page; MainSettingReturnListener runs when the user
        // comes back from it.
        AndPermission.with(this).runtime().setting().onComeback(new MainSettingReturnListener(this)).start();
    }

    void showPermissionDeniedDialog(Context context, List<String> permissions) {
        // The denied permissions are turned into readable names, joined one per line, and inserted
        // into the message string.
        String message = context.getString(R.string.message_permission_always_failed_storge,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        // With setCancelable(false), the dialog can only be left through one of its two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new MainLogoutConfirmListener(this))
                .setNegativeButton(R.string.cancel, new MainDialogNoOpListener(this))
                .show();
    }
}

/*
 * Launch screen that builds the Intent for MainActivity and starts it once runtime permissions are
 * in place. A VIEW intent's postid query parameter is forwarded as OPEN_FROM_H5, and a non-empty
 * flag extra as push_info. If any of the five storage, phone-state and location permissions is
 * missing, AndPermission asks for them and WelcomePermissionCallback or
 * WelcomePermissionDeniedCallback decide what follows. Otherwise startMain runs a
 * WelcomeDelayRunnable on a new thread.
 */
package com.zenlanor.suspensecat.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.b.PermissionRationaleDialog;
import com.jaeger.library.StatusBarUtil;
import com.yanzhenjie.permission.AndPermission;

public class WelcomeActivity extends BaseActivity {
    Intent mainIntent;
    private final int requestCode = 0x44c;
    Handler handler;
    private String pushFlag;

    public WelcomeActivity() {
        // The handler is built in the constructor as a WelcomeHandler bound to this activity.
        this.handler = new WelcomeHandler(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        // Built first so both optional extras below land on the same Intent.
        mainIntent = new Intent(this, MainActivity.class);
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // getQueryParameter gives null when postid is absent. A link ending in ?postid=12
                // forwards "12".
                String postid = uri.getQueryParameter("postid");
                mainIntent.putExtra("OPEN_FROM_H5", postid);
            }
        }
        pushFlag = intent.getStringExtra("flag");
        // TextUtils.isEmpty treats null and "" alike, so push_info is added only when flag has
        // text.
        if (!TextUtils.isEmpty(pushFlag)){
            mainIntent.putExtra("push_info", pushFlag);
        }
        final String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // Request the permissions first unless they are all granted already
        if (!AndPermission.hasPermissions(this, permissions)) {
            checkAndRequestPermissions(permissions);
            // With a permission missing, onCreate never calls startMain itself; what follows is
            // left to the permission callbacks.
            return;
        } else {
            startMain();
        }
    }

    /**
     * Back is ignored, so the back key cannot leave this screen.
     */
    public void onBackPressed() {
    }

    final void startMain() {
        new Thread(new WelcomeDelayRunnable(this)).start();
    }

    @Override
    protected void setTranslucentStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.transparent), 0);
    }

    private void checkAndRequestPermissions(String... permissions) {
        // PermissionRationaleDialog is attached as the rationale handler for this request, and
        // start() triggers the system prompt for all the given permissions at once.
        AndPermission.with(this).runtime().permission(permissions)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new WelcomePermissionCallback(this))
                .onDenied(new WelcomePermissionDeniedCallback(this))
                .start();

    }

}

/*
 * Base class for the app's activities. onCreate tells the push agent that the app has started. The
 * login token held by CatApplication is saved into the instance state bundle under "token" and
 * restored from it, so it survives the process being recreated. Each call to setContentView with a
 * layout id then makes the status bar translucent.
 */
package com.zenlanor.suspensecat.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zenlanor.suspensecat.CatApplication;
import com.jaeger.library.StatusBarUtil;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {
    protected void setTranslucentStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The token is written back only when a saved bundle exists. A missing key is stored as
        // null.
        if (savedInstanceState != null) {
            CatApplication.setToken(savedInstanceState.getString("token"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("token", CatApplication.getToken());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This runs after the content is set, so any subclass that calls setContentView(int) gets
        // the translucent bar without an extra call.
        setTranslucentStatusBar();
    }
}

/*
 * Sets up the process: it keeps the application instance and the login token in static fields and
 * restores the token from preferences. It then initializes the Realm database and push with vendor
 * registrars, message handlers and share-platform keys, followed by crash reporting, the shared
 * OkGo HTTP client and the nine-grid image loader. The instance is set first because the push
 * handlers and TokenCallback reach the application through getInstance. MultiDex is installed in
 * attachBaseContext, before onCreate runs any of this.
 */
package com.zenlanor.suspensecat;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.PrefsHelper;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import com.zenlanor.suspensecat.glide.NineGridImageLoader;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class CatApplication extends Application {

    /**
     * An empty string means no logged-in user. It is read from preferences at startup and set to
     * empty by CatMessageHandler when a code 150 push arrives.
     */
    static String token;
    /**
     * Null until onCreate calls setInstance.
     */
    static CatApplication instance;

    public static CatApplication getInstance() {
        return instance;
    }

    public static String getToken() {
        return token;
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initHttp() {
        //全局的header信息
        HttpHeaders headers = new HttpHeaders();
        // Sent as a common header on every OkGo request, together with "from" fixed to "0";
        // TokenCallback later adds the device token to the same common headers.
        headers.put("appkey", ApiConfig.getClientKey());
        headers.put("from", "0");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");     //log打印
        // Level.NONE prints nothing, so the color level only takes effect if the print level is
        // raised.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(java.util.logging.Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // Each timeout is 6 seconds, and with a retry count of 0 below, a request that times out
        // fails once without being retried.
        builder.readTimeout(6000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(6000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(6000, TimeUnit.MILLISECONDS);
        // Cookies go to an SPCookieStore built on this context, so they persist across app
        // restarts.
        builder.cookieJar(new CookieJarImpl(new com.lzy.okgo.cookie.store.SPCookieStore(this)));

        //传入全局的配置信息
        com.lzy.okgo.OkGo.getInstance()
                .init(this)                                            //初始化
                .setOkHttpClient(builder.build())                          //设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)                                       //全局统一缓存模式
                .setCacheTime(-1L)                                   //全局统一缓存时间
                .setRetryCount(0)                                              //全局统一超时重连次数
                .addCommonHeaders(headers);                               //全局公共头
    }

    private void initRealm() {
        // Realm.init must run before the configuration is built and set as the default.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("catrealm.realm")
                .schemaVersion(0L)
                .build();
        // Realm.getDefaultInstance calls, such as the one in CatMessageHandler, open this named
        // file at schema version 0.
        Realm.setDefaultConfiguration(config);
    }

    private void initPush() {
        UMConfigure.init(this, 1, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(AppConfig.ENABLE_DEBUG_LOG);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.openActivityDurationTrack(false);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Registration completes asynchronously; TokenCallback receives the device token later.
        mPushAgent.register(new TokenCallback(this));
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        mPushAgent.setNotificationClickHandler(new CatClickHandler(this));
        mPushAgent.setMessageHandler(new CatMessageHandler(this));

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        // QQ zone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so that classes in secondary dex files can be loaded by
        // the time onCreate initializes the libraries.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // initRealm runs before initPush, whose message handler calls Realm.getDefaultInstance().
        super.onCreate();
        setInstance(this);
        //保留登录状态
        setToken((String) PrefsHelper.get(this, ApiConfig.getUserTokenKey(), ""));
        //realm init
        initRealm();
        //umeng init
        initPush();
        //bugly init
        initCrashReport();
        //okhttp init
        initHttp();
        //nine-grid init
        NineGridView.setImageLoader(new NineGridImageLoader());
    }

    public static void setToken(String token) {
        CatApplication.token = token;
    }

    public static void setInstance(CatApplication instance) {
        CatApplication.instance = instance;
    }
}

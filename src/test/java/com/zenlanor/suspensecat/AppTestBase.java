/*
 * A base class for Robolectric tests that drive the whole app against a local BackendServer. The
 * server starts once per class, and its URL is put in a system property that breakServer also
 * rewrites. Before each test the Realm tables are emptied. The app is opened through startApp and
 * login, and every activity opened through launch is recorded so that finishRequests can wait for
 * network calls and close the screens. waitUntil is the shared loop: it runs the main looper while
 * OkHttp's threads answer real requests.
 */
package com.zenlanor.suspensecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.bean.SearchHistory;
import com.zenlanor.suspensecat.bean.SystemMessage;
import com.zenlanor.suspensecat.fragment.LoginDialogFragment;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.view.activity.MainActivity;
import com.zenlanor.suspensecat.view.activity.WelcomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import io.realm.Realm;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Starts the local backend stand-in and the app as a user opens it: WelcomeActivity, then the
 * MainActivity that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in the class, and set up in startServer before any test runs.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; getBaseUrl reports the address actually in
        // use.
        server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    /**
     * Each test starts as a fresh install: the in-memory Realm outlives one test, so its history,
     * positions, searches and messages are emptied (their keys, such as times, would clash).
     */
    @Before
    public void forgetEarlierTaps() {
        // The app's double-tap guard keeps the last tap across tests while the clock restarts.
        DoubleClickGuard.isFastDoubleClick(0);
    }

    /**
     * Empties the four tables in one write transaction. The instance that getDefaultInstance opens
     * is a reference that must be closed, hence the close at the end.
     */
    @Before
    public void emptyDatabase() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.delete(ReadHistory.class);
            r.delete(ComicReadPosition.class);
            r.delete(SearchHistory.class);
            r.delete(SystemMessage.class);
        });
        realm.close();
    }

    /**
     * Lets the requests that a test started answer within it, then closes the screens it opened, so
     * none of them still hears the app's events (EventBus) in a later test.
     */
    @After
    public void finishRequests() throws Exception {
        // The URL is restored first, so a test that broke the server does not make the next test's
        // requests fail.
        breakServer(false);
        // Waiting before closing lets answers reach screens that are still open.
        waitForRequests();
        // launch adds at index 0, so newer screens close before the ones that opened them.
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        // A second wait covers any request started while the screens were closing.
        waitForRequests();
    }

    private static void waitForRequests() throws Exception {
        // Only calls made through OkGo's client are counted; requests made by answer use their own
        // client.
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        Callable<Boolean> quiet = () -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0;
        // An answer handled on the main looper may start another request.
        do {
            // waitUntil ends with one more looper pass, which may start a new request, so quiet is
            // checked again afterwards.
            waitUntil(quiet);
        } while (!quiet.call());
    }

    /** Points the app at a path that the server does not serve, so that its requests fail (true), or back. */
    protected static void breakServer(boolean broken) {
        // With broken set to true, every request path gets the extra segment "gone/" in front of
        // it.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.getBaseUrl() + (broken ? "gone/" : ""));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Grants the start-up permissions, opens WelcomeActivity and follows it to MainActivity. */
    protected MainActivity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before launch, so the welcome screen's request finds them
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivity welcome = launch(WelcomeActivity.class, null).get();
        // The welcome screen finishes itself after starting the main screen, so isFinishing shows
        // that it got that far.
        waitUntil(welcome::isFinishing);
        MainActivity main = next(welcome, MainActivity.class);
        // Gives the main screen's first requests time to answer.
        settle();
        return main;
    }

    /**
     * Logs in through the app's own LoginDialogFragment, as the places that need a login open it:
     * phone, "get code" (the stand-in server logs the code it sends), code, "login".
     */
    protected void login(FragmentActivity host, String phone) throws Exception {
        new LoginDialogFragment().show(host.getSupportFragmentManager(), "login_dialog_fragment");
        // Idling runs the pending fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialogFragment dialog = (LoginDialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag("login_dialog_fragment");
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.et_phone)).setText(phone);
        // The count is taken before the click, so the wait below sees a new toast and not one
        // shown earlier.
        int toasts = ShadowToast.shownToastCount();
        view.findViewById(R.id.btn_get_code).performClick();
        // The app's own "code sent" answer, so that it cannot arrive after the dialog has closed.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        view.findViewById(R.id.btn_login).performClick();
        // A token that is no longer empty shows that the login answer has been handled.
        waitUntil(() -> !TextUtils.isEmpty(CatApplication.getToken()));
        settle();
    }

    /**
     * Calls the stand-in server directly, as another copy of the app would (no token: an empty
     * Authorization header); answers the body text.
     */
    protected static String answer(String method, String path, String token, String json) throws Exception {
        // A JSON body is sent when JSON is given. A GET without JSON sends no body, and other
        // methods send an empty body, because OkHttp requires a body for methods such as POST.
        RequestBody body = json != null ? RequestBody.create(MediaType.parse("application/json"), json)
                : method.equals("GET") ? null : RequestBody.create(null, new byte[0]);
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("Authorization", token == null ? "" : token).method(method, body).build();
        // try-with-resources closes the response. The new client is separate from the app's, so
        // waitForRequests does not count these calls.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Calls the stand-in server directly (see answer); checks that it answered code 1 and returns the "data". */
    protected static JsonElement api(String method, String path, String token, String json) throws Exception {
        JsonObject answer = new JsonParser().parse(answer(method, path, token, json)).getAsJsonObject();
        // On failure the message is the whole answer, so the server's error shows in the test
        // report.
        assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
        return answer.get("data");
    }

    /** Logs in through the server's API, as another device of that user would; answers the token. */
    protected static String tokenOf(String phone) throws Exception {
        // The first call makes the server issue a code, and the login call reads that code back
        // through lastSmsCode.
        api("GET", "api/account/code?phone=" + phone, null, null);
        // The JSON is built by joining strings, so the phone must not contain quotes or
        // backslashes.
        return api("POST", "api/account/login", null, "{\"phone\":\"" + phone + "\",\"verificationCode\":\""
                + server.lastSmsCode(phone) + "\"}").getAsJsonObject().get("accessToken").getAsString();
    }

    /** Builds the activity that the given one started last, which must be of the given class. */
    protected <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the next
        // one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // On a mismatch the failure shows both the expected and the actual class names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent).get();
    }

    /**
     * Screens are kept newest first so they can be closed in that order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Creates, starts and resumes the activity; it is closed when the test ends (newest first). */
    protected <A extends Activity> ActivityController<A> launch(Class<A> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible.
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, screen);
        return screen;
    }

    /** The fragments of the manager, each followed by the ones that it holds (a tab's pages and their dialogs), depth first. */
    protected static List<Fragment> fragments(FragmentManager manager) {
        // Example: a tab T holding page P and dialog D, then a second tab U, gives [T, P, D, U].
        List<Fragment> all = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            all.add(fragment);
            all.addAll(fragments(fragment.getChildFragmentManager()));
        }
        return all;
    }

    /** The first fragment of the type anywhere in the screen (see fragments). */
    protected static <F> F fragment(FragmentActivity screen, Class<F> type) {
        for (Fragment each : fragments(screen.getSupportFragmentManager())) {
            if (type.isInstance(each)) {
                return type.cast(each);
            }
        }
        // The test fails with the missing type's simple name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Recreates the screen, as Android does after a configuration change; answers the new instance. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A recreate(A screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                // The recreated instance is returned, and the same controller in screens goes on
                // to close it.
                return (A) controller.recreate().get();
            }
        }
        throw new AssertionError("not opened by launch");
    }

    /**
     * What the layout does when a pull goes far enough: spin and call its listener. The spinner's
     * animation, which ends in that call, does not run without a screen.
     */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from the private mListener field, so the field name must match the
        // support library in use.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing only shows the spinner and does not notify the listener, so onRefresh is
        // called directly afterwards.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the main looper until the condition holds, while network answers arrive. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds; past it the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs every task already posted to the main looper, which is how network answers
            // reach the app.
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives OkHttp's threads time to answer.
            Thread.sleep(20);
        }
        // The final pass runs work posted by the answer that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending requests answer: runs the main looper for a while. */
    protected static void settle() throws Exception {
        // The condition just waits out 700 ms, so the main looper keeps running for that long.
        long end = System.currentTimeMillis() + 700;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view is skipped together with its whole subtree, even when its
        // children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped. An EditText is a TextView, so typed text is included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives the layout order in the result.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

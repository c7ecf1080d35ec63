/*
 * Hosts a web page. start puts a URL in the nimengUrl extra, onCreate reads it back, and
 * initWebView sets up a JavaScript-enabled WebView and loads the URL. Page scripts can call
 * clickOnAndroid on the object registered as nimeng, which shows the passed text in a toast.
 * File-upload requests from the page go through MyWebChromeClient, which stores the page's
 * callback in one of two fields and opens an image picker. onActivityResult then delivers the
 * result to whichever callback is pending and clears that field.
 */
package com.zenlanor.suspensecat.view.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenlanor.suspensecat.R;

public class WebviewActivity extends com.zenlanor.suspensecat.view.activity.BaseActivity {
    private static final String TAG = "WebviewActivity";
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x44c;
    private static final String EXTRA_URL = "nimengUrl";
    private String url;
    private WebView webView;
    /**
     * Pending single-Uri callback from the openFileChooser overloads; null when no such request is
     * waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser; onActivityResult checks it before
     * uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveLollipop;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // If neither callback is pending, the picker result belongs to no upload request and
            // is dropped.
            if (uploadMessage == null && uploadMessageAboveLollipop == null)
                return;
            // Only the single-Uri callback uses uri. It stays null on cancel or when the intent
            // carries no data, and that callback then receives null.
            Uri uri = null;
            if (intent != null && resultCode == RESULT_OK)
                uri = intent.getData();
            // The array callback wins when both are set; handleFileChooserResult rechecks the
            // request code and builds its own array from the intent.
            if (uploadMessageAboveLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra(EXTRA_URL);
        initWebView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void initWebView() {
        this.webView= findViewById(R.id.rampageWebView);
        WebSettings webSettings=webView.getSettings();
        // 使自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        //支持对象保存
        webSettings.setDomStorageEnabled(true);
        // 设置H5 与 Native 交互
        this.webView.addJavascriptInterface(new JsBridge(), "nimeng");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure resources; the setting
            // exists only from Lollipop, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both clients are set before loadUrl, so the first page load already goes through them.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.loadUrl(url);
    }


    final class JsBridge {
        // 为js把值传入android
        @JavascriptInterface
        public void clickOnAndroid(String str) {//提供给js用来传值的方法
            Toast.makeText(WebviewActivity.this,str, Toast.LENGTH_LONG).show();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding, so that page is not
            // shown.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return false;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveLollipop = filePathCallback;
            WebviewActivity.this.launchFileChooser();
            return true;
        }

        /**
         * All three overloads store a single-Uri callback and open the same picker, ignoring
         * acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            launchFileChooser();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            launchFileChooser();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            launchFileChooser();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Repeats the caller's checks, so a call for another request code or with no pending
        // callback does nothing.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageAboveLollipop == null)
            return;

        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                // One entry per ClipData item; for example, three picked images give an array of
                // three Uris.
                results = new Uri[clipData.getItemCount()];
                for (int idx = 0; idx < clipData.getItemCount(); idx++) {
                    ClipData.Item item = clipData.getItemAt(idx);
                    results[idx] = item.getUri();
                }
            }

            // A data string replaces any ClipData array with a one-element array. On cancel or
            // with no data, results stays null and the page receives null.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageAboveLollipop.onReceiveValue(results);
        // Clearing the field lets a later onShowFileChooser store a fresh callback, and makes a
        // repeated result do nothing.
        uploadMessageAboveLollipop = null;
    }

    /**
     * Static launcher; the url given here is what onCreate reads back from the nimengUrl extra.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * Both upload paths share FILE_CHOOSER_REQUEST_CODE, so onActivityResult tells them apart only
     * by which callback field is set. Only image content is offered.
     */
    private void launchFileChooser() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooserIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(chooserIntent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

}

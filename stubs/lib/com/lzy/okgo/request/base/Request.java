// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
// The HTTP work is done by OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * One HTTP request: url, method and headers. The common headers of OkGo are sent first, and a
 * header set on the request replaces a common one of the same name.
 *
 * @param <T> the type the callback converts the body to
 * @param <R> the concrete request type, returned by the builder methods
 */
public abstract class Request<T, R extends Request> {

    private final String url;
    private final String method;
    private final HttpHeaders headers = new HttpHeaders();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    private Call newCall() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> header : all.toMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The body goes out as given, so the callback never hears upload progress; OkGo wraps the
        // body in one that reports it.
        builder.method(method, generateRequestBody());
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    /** Sends the request on the calling thread and returns the raw response, which the caller closes. */
    public okhttp3.Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Sends the request on OkHttp's dispatcher. onStart runs before sending; the result and then
     * onFinish are posted to the main thread.
     */
    public void execute(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
        } else {
            mainHandler.post(() -> callback.onStart(this));
        }
        Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            deliver(mainHandler, callback, Response.<T>error(e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            private int retries = OkGo.getInstance().getRetryCount();

            @Override
            public void onFailure(Call failedCall, IOException e) {
                if (retries-- > 0 && !failedCall.isCanceled()) {
                    failedCall.clone().enqueue(this);
                } else {
                    deliver(mainHandler, callback, Response.<T>error(e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> result;
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    result = Response.error(new HttpException(code, rawResponse.message()));
                } else {
                    try {
                        result = Response.success(callback.convertResponse(rawResponse));
                    } catch (Throwable t) {
                        result = Response.error(t);
                    }
                }
                rawResponse.close();
                deliver(mainHandler, callback, result);
            }
        });
    }

    private void deliver(Handler mainHandler, final Callback<T> callback, final Response<T> result) {
        mainHandler.post(() -> {
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }
}

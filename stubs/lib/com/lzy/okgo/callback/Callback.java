// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Receives the life of one asynchronous request. convertResponse runs on the network thread;
 * the other methods run on the main thread, in the order onStart, onSuccess or onError, onFinish.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}

// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

/** An HTTP DELETE, without a body. */
public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }

    @Override
    protected RequestBody generateRequestBody() {
        // OkGo's DELETE can carry a body; this never does.
        return null;
    }
}

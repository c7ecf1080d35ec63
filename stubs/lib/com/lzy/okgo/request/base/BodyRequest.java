// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A request that carries a body: JSON text, or a multipart form when files are added or
 * multipart is asked for. Without either it sends an empty body.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;
    private boolean multipart;
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    @SuppressWarnings("unchecked")
    public R upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        fileParams.put(key, file);
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // Files or multipart take precedence over JSON here, while OkGo sends the JSON when both
        // are set; and with neither, OkGo builds a form from the request's params instead of
        // sending an empty body.
        if (multipart || !fileParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> param : fileParams.entrySet()) {
                File file = param.getValue();
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
                builder.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            return builder.build();
        }
        if (json != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        return RequestBody.create(null, new byte[0]);
    }
}

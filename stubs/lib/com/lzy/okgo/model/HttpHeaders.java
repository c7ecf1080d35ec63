// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Header names and values; a later put of the same name replaces the earlier value.
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public synchronized void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.toMap());
        }
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(headersMap);
    }
}

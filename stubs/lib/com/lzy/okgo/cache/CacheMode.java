// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
package com.lzy.okgo.cache;

/**
 * How responses are cached. The app only ever asks for no caching.
 */
public enum CacheMode {
    /**
     * OkGo also has modes that read the cache.
     */
    NO_CACHE
}

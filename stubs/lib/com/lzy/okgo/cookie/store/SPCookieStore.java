// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A cookie store kept in SharedPreferences, so cookies outlive the process. Cookies are filed by
 * the host that set them, each in its Set-Cookie text form; a cookie with the same name, domain
 * and path replaces the stored one, and expired cookies are dropped.
 */
public class SPCookieStore implements CookieStore {

    private static final String PREFS_NAME = "okgo_cookie";

    private final SharedPreferences preferences;
    private final Map<String, Map<String, Cookie>> cookiesByHost = new LinkedHashMap<>();

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) {
                continue;
            }
            String host = entry.getKey();
            HttpUrl hostUrl = new HttpUrl.Builder().scheme("http").host(host).build();
            Map<String, Cookie> cookies = new LinkedHashMap<>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(hostUrl, (String) text);
                if (cookie != null) {
                    cookies.put(cookieKey(cookie), cookie);
                }
            }
            cookiesByHost.put(host, cookies);
        }
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> hostCookies = cookiesByHost.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookiesByHost.put(url.host(), hostCookies);
        }
        for (Cookie cookie : cookies) {
            if (isExpired(cookie)) {
                hostCookies.remove(cookieKey(cookie));
            } else {
                hostCookies.put(cookieKey(cookie), cookie);
            }
        }
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : hostCookies.values()) {
            texts.add(cookie.toString());
        }
        preferences.edit().putStringSet(url.host(), texts).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Every host's cookies are searched and matches decides, so a domain cookie stored under
        // one host also goes to its sibling hosts; OkGo's store reads only the request host's
        // cookies and removes expired ones it meets, where this one only skips them.
        for (Map<String, Cookie> hostCookies : cookiesByHost.values()) {
            for (Cookie cookie : hostCookies.values()) {
                if (!isExpired(cookie) && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}

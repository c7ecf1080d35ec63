/*
 * A guard shared across the whole app through one static view id and time, so a click on a
 * different view resets it.
 */
package com.zenlanor.suspensecat.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class DoubleClickGuard {
    private static final long MIN_INTERVAL = 500;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * True when the same view was clicked again within 500 ms of its last click; every call
     * records the click.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting when the wall clock is changed. For example, clicks at
        // 1000 and 1400 ms on the same id give true, while the same clicks on two different ids
        // give false.
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}

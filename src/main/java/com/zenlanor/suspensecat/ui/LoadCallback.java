/*
 * Declares start, finish and error hooks for a load operation, with the failure passed as a
 * Throwable.
 */
package com.zenlanor.suspensecat.ui;

public interface LoadCallback {

    void onStart();

    void onFinish();

    void onError(Throwable e);
}

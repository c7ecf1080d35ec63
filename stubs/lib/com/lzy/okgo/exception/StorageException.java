// Stand-in for OkGo 3.x (com.lzy.okgo), written for this project: only the members the app uses.
package com.lzy.okgo.exception;

/**
 * Local storage (sd card) was missing or could not be written.
 */
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}

/*
 * Wraps a ReadListCallback's onStart as a Runnable, which readMultiple posts to the UI thread
 * before it checks the connection.
 */
package com.elrivel.debugtool.reader;

/**
 * 开始
 */
final class ListStartRunnable implements Runnable {
    private final ReadHelper.ReadListCallback callback;

    private ListStartRunnable(ReadHelper.ReadListCallback callback) {
        this.callback = callback;
    }

    static Runnable create(ReadHelper.ReadListCallback callback) {
        return new ListStartRunnable(callback);
    }

    @Override
    public void run() {
        callback.onStart();
    }
}

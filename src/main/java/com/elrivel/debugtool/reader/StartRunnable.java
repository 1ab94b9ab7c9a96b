/*
 * Wraps a ReadCallback's onStart as a Runnable, which readAndDispatch posts to the UI thread
 * before any connection check.
 */
package com.elrivel.debugtool.reader;

/**
 * 开始
 */
final class StartRunnable implements Runnable {
    private final ReadHelper.ReadCallback callback;

    private StartRunnable(ReadHelper.ReadCallback callback) {
        this.callback = callback;
    }

    static Runnable create(ReadHelper.ReadCallback callback) {
        return new StartRunnable(callback);
    }

    @Override
    public void run() {
        callback.onStart();
    }
}

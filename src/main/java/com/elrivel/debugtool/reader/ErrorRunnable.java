/*
 * Wraps a ReadCallback's onError as a Runnable so ReadHelper can post it with runOnUiThread;
 * create is the only way to build one outside this class.
 */
package com.elrivel.debugtool.reader;

/**
 * 失败
 */
final class ErrorRunnable implements Runnable {
    private final ReadHelper.ReadCallback callback;

    private ErrorRunnable(ReadHelper.ReadCallback callback) {
        this.callback = callback;
    }

    static Runnable create(ReadHelper.ReadCallback callback) {
        return new ErrorRunnable(callback);
    }

    @Override
    public void run() {
        callback.onError();
    }
}

/*
 * Wraps a ReadListCallback's onError as a Runnable so ReadHelper can post it with runOnUiThread
 * after an interrupted multi-command read.
 */
package com.elrivel.debugtool.reader;

/**
 * 失败
 */
final class ListErrorRunnable implements Runnable {
    private final ReadHelper.ReadListCallback callback;

    private ListErrorRunnable(ReadHelper.ReadListCallback callback) {
        this.callback = callback;
    }

    static Runnable create(ReadHelper.ReadListCallback callback) {
        return new ListErrorRunnable(callback);
    }

    @Override
    public void run() {
        callback.onError();
    }
}

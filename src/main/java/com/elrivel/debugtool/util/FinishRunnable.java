/*
 * Wraps a ReadListener so BatchReader.readAll can post its onFinish call to the UI thread as a
 * Runnable.
 */
package com.elrivel.debugtool.util;

final class FinishRunnable implements Runnable {
    private final BatchReader.ReadListener callback;

    private FinishRunnable(BatchReader.ReadListener callback) {
        this.callback = callback;
    }

    static Runnable wrap(BatchReader.ReadListener callback) {
        return new FinishRunnable(callback);
    }

    @Override
    public void run() {
        callback.onFinish();
    }
}

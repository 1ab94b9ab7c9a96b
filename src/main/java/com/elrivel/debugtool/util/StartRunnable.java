/*
 * Wraps a ReadListener so BatchReader.readAll can post its onStart call to the UI thread as a
 * Runnable.
 */
package com.elrivel.debugtool.util;

final class StartRunnable implements Runnable {
    private final BatchReader.ReadListener callback;

    private StartRunnable(BatchReader.ReadListener callback) {
        this.callback = callback;
    }

    static Runnable wrap(BatchReader.ReadListener callback) {
        return new StartRunnable(callback);
    }

    @Override
    public void run() {
        callback.onStart();
    }
}

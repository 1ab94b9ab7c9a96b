/*
 * Sends command frames over the activity's connection and reports the results to ReadCallback or
 * ReadListCallback on the UI thread. The background entry points start a new Thread that calls
 * readAndDispatch or readMultiple; those methods block on the connection read and on sleeps, so
 * they belong off the main thread. Each run posts onStart first. A missing connection, a refused
 * write or a busy device posts a toast and onFinish, then holds the thread for two seconds.
 * Otherwise the run posts onSuccess or onError, followed by onFinish.
 */
package com.elrivel.debugtool.reader;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.util.reader.Connection;

import java.util.ArrayList;
import java.util.List;

@QVMProtect
public class ReadHelper {

    /**
     * Starts a fresh thread on each call and runs a non-forced read with two error retries and the
     * given wait time.
     */
    public static void readInBackground(BaseActivity baseActivity, String command, long time, ReadCallback readCallback) {
        new Thread(() -> readNonForced(baseActivity, command, time, readCallback)).start();
    }

    /**
     * 默认500毫秒
     */
    public static void readDefaultInBackground(BaseActivity baseActivity, String command, ReadCallback readCallback) {
        readInBackground(baseActivity, command, 500, readCallback);
    }

    /**
     * force lets the reply through even when isRunning reports the device busy; errorRetryNum and
     * time go straight to Connection.read. The early returns post onFinish but never onError.
     */
    public static void readAndDispatch(BaseActivity baseActivity, String command, boolean force, int errorRetryNum, long time, ReadCallback readCallback) {
        try {
            baseActivity.runOnUiThread(StartRunnable.create(readCallback));
            Connection connection = baseActivity.getConnection();
            if (!connection.isConnected()) {
                baseActivity.runOnUiThread(() -> {
                    MessageUtils.showToast(R.string.no_connection);
                    readCallback.onFinish();
                });
                Thread.sleep(2000);
                return;
            }
            // Commands starting with F are refused while App.timeoutSeconds equals 2.
            if (App.timeoutSeconds == 2 && command.startsWith("F")) {
                baseActivity.runOnUiThread(() -> {
                    MessageUtils.showToast(R.string.no_write);
                    readCallback.onFinish();
                });
                Thread.sleep(2000);
                return;
            }
            byte[] read = connection.read(ByteUtils.buildFrame(command), errorRetryNum, time);
            boolean running = isRunning(read);
            if (running && !force) {
                baseActivity.runOnUiThread(() -> {
                    MessageUtils.showToast(R.string.tip_running);
                    readCallback.onFinish();
                });
                Thread.sleep(2000);
                return;
            }
            // A null reply becomes onError, and an exception thrown from onSuccess is logged and
            // also becomes onError, so on this path onFinish always follows exactly one of the
            // two.
            baseActivity.runOnUiThread(() -> {
                if (read != null) {
                    try {
                        readCallback.onSuccess(read);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(e, Log.getStackTraceString(e));
                        readCallback.onError();
                    }
                } else {
                    Log.e("TAGGG", "read= null");
                    readCallback.onError();
                }
                readCallback.onFinish();
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
            baseActivity.runOnUiThread(ErrorRunnable.create(readCallback));
        }

    }

    /**
     * Reads the commands in order and stops at the first busy reply. Success needs one non-null
     * reply per command: e.g. three commands with one null reply collect two entries, and
     * list.size() 2 versus command.length 3 gives onError. A busy reply always ends with the
     * running toast, because this method has no force flag.
     */
    public static void readMultiple(BaseActivity baseActivity, String[] command, int errorRetryNum, ReadListCallback readCallback) {
        try {
            Connection connection = baseActivity.getConnection();
            baseActivity.runOnUiThread(ListStartRunnable.create(readCallback));
            if (!connection.isConnected()) {
                baseActivity.runOnUiThread(() -> {
                    MessageUtils.showToast(R.string.no_connection);
                    readCallback.onFinish();
                });
                Thread.sleep(2000);
                return;
            }
            List<byte[]> list = new ArrayList<>();
            boolean running = false;
            for (String aCommand : command) {
                // Uses the Connection.read overload without a wait time.
                byte[] read = connection.read(ByteUtils.buildFrame(aCommand), errorRetryNum);
                if (isRunning(read)) {
                    running = true;
                    break;
                } else if (read != null) {
                    list.add(read);
                }
            }
            if (running) {
                baseActivity.runOnUiThread(() -> {
                    MessageUtils.showToast(R.string.tip_running);
                    readCallback.onFinish();
                });
                Thread.sleep(2000);
                return;
            }
            baseActivity.runOnUiThread(() -> {
                if (list.size() == command.length) {
                    try {
                        readCallback.onSuccess(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        readCallback.onError();
                    }
                } else {
                    readCallback.onError();
                }
                readCallback.onFinish();
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
            baseActivity.runOnUiThread(ListErrorRunnable.create(readCallback));
        }

    }

    /**
     * Starts a fresh thread on each call and reads every command with two error retries.
     */
    public static void readMultipleInBackground(BaseActivity baseActivity, String[] command, ReadListCallback readCallback) {
        new Thread(() -> readMultiple(baseActivity, command, 2, readCallback)).start();
    }

    /**
     * A reply counts as busy only in car mode when its bytes at index 1 and 2 are 'C' and 'T'; a
     * non-null reply must therefore have at least three bytes.
     */
    public static boolean isRunning(byte[] read) {
        return read != null && read[1] == 'C' && read[2] == 'T' && App.isCarMode();
    }

    /**
     * Runs on the calling thread and blocks it; use readInBackground from the main thread.
     */
    public static void readNonForced(BaseActivity baseActivity, String command, long time, ReadCallback readCallback) {
        readAndDispatch(baseActivity, command, false, 2, time, readCallback);
    }

    /**
     * 默认500毫秒读取数据
     */
    public static void readNonForcedDefault(BaseActivity baseActivity, String command, ReadCallback readCallback) {
        readNonForced(baseActivity, command, 500, readCallback);
    }

    /**
     * Every method is called on the UI thread; onStart comes first, and on the normal and refusal
     * paths onFinish comes last.
     */
    public interface ReadCallback {
        void onStart();

        void onSuccess(byte[] data);

        void onError();

        void onFinish();
    }

    /**
     * Same order as ReadCallback; onSuccess gets the replies in command order, one per command.
     */
    public interface ReadListCallback {
        void onStart();

        void onSuccess(List<byte[]> data);

        void onError();

        void onFinish();
    }

}

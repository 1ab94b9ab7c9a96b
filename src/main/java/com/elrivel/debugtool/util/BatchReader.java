/*
 * Reads values from a device over a Connection, and in batch fetches count labels on a background
 * thread. Each label is stored in App.labelCache and progress is reported through ReadListener.
 * readAll posts onStart to the UI thread first, issues one request per index, and posts onFinish
 * to the UI thread after the loop ends.
 */
package com.elrivel.debugtool.util;

import com.hongyan.QDTCProtect;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.factory.DisplayCodeTable;
import com.elrivel.debugtool.util.reader.Connection;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.ui.BaseActivity;

import java.util.List;

@QDTCProtect
public class BatchReader {

    /**
     * Sends a frame built from "A5" plus 10, then one with 11, each as padded hex, and parses the
     * second field of each reply as hex. The result is the sum of the two values. Any exception on
     * either exchange returns 64 instead.
     */
    public static int readRegisterSum(Connection connection) {
        try {
            byte[] buf = connection.read(ByteUtils.buildFrame("A5" + ByteUtils.toPaddedHex(10, 4)), 6);
            Integer reg10 = ByteUtils.parseHexInteger(ByteUtils.splitFields(2, buf, 4, 4).get(1));
            buf = connection.read(ByteUtils.buildFrame("A5" + ByteUtils.toPaddedHex(11, 4)), 6);
            Integer reg11 = ByteUtils.parseHexInteger(ByteUtils.splitFields(2, buf, 4, 4).get(1));
            return reg10 + reg11;
        } catch (Exception e) {
            e.printStackTrace();
            return 64;
        }
    }

    public interface ReadListener {
        void onStart();
        void onItemStart(int n);
        void onItemDone(int n, String[] label);
        void onFinish();
        void onItemFailed(int n);
    }

    public static void readAll(final BaseActivity activity, int count, ReadListener listener) {
        activity.runOnUiThread(StartRunnable.wrap(listener));
        new Thread(() -> {
            App.labelCache.clear();
            // The loop stops early once the activity is destroyed. onItemStart receives the
            // 1-based n, while onItemDone, onItemFailed and the labelCache keys use the 0-based
            // idx.
            for (int i = 0; i < count; i++) {
                if (activity.isDestroyed()) {
                    break;
                }
                int n = i + 1;
                int idx = i;
                String hex = ByteUtils.toPaddedHex(i, 2);
                ReadHelper.readAndDispatch(activity, "AL" + hex, false, 4, 500, new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        listener.onItemStart(n);
                    }

                    @Override
                    public void onSuccess(byte[] rx) {
                        List<String> item = ByteUtils.splitFields(2, rx, 2, 4);
                        String[] label = DisplayCodeTable.toDisplayPair(item.get(1));
                        App.labelCache.put(idx, label);
                        listener.onItemDone(idx, label);
                    }

                    @Override
                    public void onError() {
                        listener.onItemFailed(idx);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
            try {
                Thread.sleep(100);
                // The cache is kept only when it holds one label per index. For example, count 3
                // with one failed item leaves 2 entries, so the cache is cleared. If the sleep is
                // interrupted, this check is skipped, but onFinish is still posted.
                if (App.labelCache.size() != count) {
                    App.labelCache.clear();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(FinishRunnable.wrap(listener));
        }).start();
    }
}

/* Stand-in for blankj utilcode's ToastUtils (1.2x API): toasts on the main thread, with a background colour. */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean hasBgColor;
    private static int bgColor;

    public static void setBgColor(int color) {
        bgColor = color;
        hasBgColor = true;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        show(Utils.getApp().getText(resId), Toast.LENGTH_LONG);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Runnable r = () -> {
            // This stub never cancels a toast, so new ones queue behind old ones; the library
            // cancels the previous toast first.
            Toast toast = Toast.makeText(Utils.getApp(), text, duration);
            if (hasBgColor && toast.getView() != null) {
                toast.getView().setBackgroundColor(bgColor);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}

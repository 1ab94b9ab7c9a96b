/* Stand-in for blankj utilcode's LogUtils (1.2x API): only the members this project calls. */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    public static void d(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            sb.append(o);
        }
        // This stub uses a fixed tag and no formatting; the library tags by the calling class.
        Log.d("LogUtils", sb.toString());
    }
}

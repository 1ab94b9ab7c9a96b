/* Stand-in for blankj utilcode's SizeUtils (1.2x API): only the members this project calls. */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

/* Stand-in for blankj utilcode's ConvertUtils (1.2x API): only the members this project calls. */
package com.blankj.utilcode.util;

public final class ConvertUtils {

    /**
     * A span in milliseconds counted in the given unit (a TimeConstants value).
     */
    public static long millis2TimeSpan(long millis, int unit) {
        return millis / unit;
    }
}

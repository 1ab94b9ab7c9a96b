/* Stand-in for blankj utilcode's TimeConstants (1.2x API): time units in milliseconds. */
package com.blankj.utilcode.constant;

public final class TimeConstants {

    /**
     * This stub defines only the day; the library also has MSEC, SEC, MIN and HOUR.
     */
    public static final int DAY = 86400000;
}

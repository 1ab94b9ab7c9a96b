/* Stand-in for blankj utilcode's TimeUtils (1.2x API): only the members this project calls. */
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class TimeUtils {

    /**
     * Milliseconds of the time text, or -1 when it doesn't parse.
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}

/*
 * Keeps a count and a date as plain-text files in a fixed folder on external storage. Dates are
 * written and compared in the yyyy-MM-dd format of the default locale.
 */
package com.elrivel.debugtool.util;

import android.os.Environment;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hongyan.QDTCProtect;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@QDTCProtect
public class SystemFileStore {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TKEDS/System/";

    /**
     * The file content must be a plain decimal integer, as writeCount writes it, or parseInt
     * throws NumberFormatException.
     */
    public static int readCount() {
        return Integer.parseInt(FileIOUtils.readFile2String(baseDir + "count"));
    }

    /**
     * Parses both strings with the shared yyyy-MM-dd format and converts the millisecond
     * difference to days. Example: two dates one day apart, with the later one second, give 1.
     */
    public static long daysBetween(String before, String after) {
        long beforeTime = TimeUtils.string2Millis(before, dateFormat);
        long afterTime = TimeUtils.string2Millis(after, dateFormat);
        return ConvertUtils.millis2TimeSpan(afterTime - beforeTime, TimeConstants.DAY);
    }

    public static void writeCount(int count) {
        FileIOUtils.writeFileFromString(baseDir + "count", "" + count);
    }

    public static void writeDate(String currentDate) {
        FileIOUtils.writeFileFromString(baseDir + "date", currentDate);
    }

    public static String readDate() {
        return FileIOUtils.readFile2String(baseDir + "date");
    }

    /**
     * Formats the current date in the same format, so the result can be stored with writeDate and
     * passed to daysBetween.
     */
    public static String today() {
        return TimeUtils.date2String(new Date(), dateFormat);
    }
}

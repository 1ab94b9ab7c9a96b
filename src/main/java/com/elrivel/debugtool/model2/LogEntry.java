/*
 * Records a log level and message together with the local time of construction, formatted as
 * hours:minutes:seconds.milliseconds, e.g. 14:05:09.042. The time is fixed when the entry is
 * created, and the getters return the stored values.
 */
package com.elrivel.debugtool.model2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogEntry {
    private int level;
    private String message;
    private String time;

    public LogEntry(int level, String message) {
        this.level = level;
        this.message = message;
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA);
        this.time = simpleDateFormat.format(date);
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}

/*
 * Formats times as text: a Unix timestamp in seconds as a full date and time, and a duration in
 * milliseconds as hours, minutes and seconds.
 */
package com.eltevan.jsyx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 秒级时间戳 → yyyy-MM-dd HH:mm:ss */
    public static String getYYYYMMDDHHMMSS(long seconds) {
        // Seconds are scaled to milliseconds for Date; the pattern uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** 毫秒 → HH:mm:ss，超过一天为 d:HH:mm:ss */
    public static String getHHMMSS(long ms) {
        long s = ms / 1000;
        long d = s / 86400;
        // Hours are taken modulo a day; e.g. 90061000 ms is 90061 s, giving d = 1 and 01:01:01,
        // returned as 1:01:01:01.
        String t = String.format(Locale.US, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return d > 0 ? d + ":" + t : t;
    }
}

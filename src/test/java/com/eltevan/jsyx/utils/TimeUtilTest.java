/*
 * Checks TimeUtil's formatters: epoch seconds become a full local date and time, and millisecond
 * spans become a colon-separated countdown whose field count depends on the length of the span.
 */
package com.eltevan.jsyx.utils;

import com.eltevan.jsyx.ShopRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(ShopRunner.class)
public class TimeUtilTest {

    /** Review/group dates from epoch seconds; the rush countdown as RecyclerViewAdapter splits it. */
    @Test
    public void timeFormats() {
        TimeZone zone = TimeZone.getDefault();
        // The date depends on the default zone, so it is fixed to UTC+8, where 1712995200 gives
        // 16:00, and restored in finally so that later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2024-04-13 16:00:00", TimeUtil.getYYYYMMDDHHMMSS(Long.parseLong("1712995200")));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("01:02:03", TimeUtil.getHHMMSS(3723000L));
        assertEquals("00:00:59", TimeUtil.getHHMMSS(59999L));
        // Two days, 5 h, 7 min and 9 s give four fields, and the first two must combine as 2 × 24
        // + 5 = 53 hours.
        String[] str = TimeUtil.getHHMMSS(2 * 86400000L + 5 * 3600000L + 7 * 60000L + 9000L).split(":");
        assertEquals(4, str.length);
        assertEquals(53, Long.parseLong(str[0]) * 24 + Long.parseLong(str[1]));
        assertEquals("07", str[2]);
        assertEquals("09", str[3]);
    }
}

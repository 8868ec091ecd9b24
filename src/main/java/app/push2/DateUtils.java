/*
 * Gives the current local date packed into one number, and exposes a fixed time zone constant.
 */
package app.push2;

import java.time.LocalDateTime;
import java.util.TimeZone;

public abstract class DateUtils {
    public static final TimeZone CHINA_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    // Current date as a yyyyMMdd number
    public static long getDateKey() {
        LocalDateTime time = LocalDateTime.now();
        if (time != null) {
            // Year times 10000 plus month times 100 plus day, so month 3 and day 7 make the number
            // end in 0307.
            return (((((long) time.getYear()) * 10000) + (((long) time.getMonthValue()) * 100)) + ((long) time.getDayOfMonth()));
        }
        return 0;
    }
}

package calendar;

import java.util.Calendar;

/** Stand-in for the ring SDK's calendar helper (the SDK is not published). */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Minutes since local midnight, now. */
    public static int minuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}

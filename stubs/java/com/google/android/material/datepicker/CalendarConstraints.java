// Stand-in for Material's CalendarConstraints (not served): start, end and opening months, the date validator
// and the first day of the week.
package com.google.android.material.datepicker;

public class CalendarConstraints {
    public final Month start;
    public final Month end;
    public final DateValidator validator;
    public final Month openAt;
    public final int firstDayOfWeek;

    public CalendarConstraints(Month start, Month end, DateValidator validator, Month openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public interface DateValidator {
        boolean isValid(long date);
    }
}

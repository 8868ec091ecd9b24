// Stand-in for Material's CalendarConstraints (not served), under the R8 name the code uses: start, end and
// opening months, the date validator and the first day of the week.
package com.google.android.material.datepicker;

public class c_2 {
    public final p_2 start;
    public final p_2 end;
    public final b_2 validator;
    public final p_2 openAt;
    public final int firstDayOfWeek;

    public c_2(p_2 start, p_2 end, b_2 validator, p_2 openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
    }
}

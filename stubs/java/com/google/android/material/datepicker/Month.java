// Stand-in for Material's Month (not served): create(year, month) gives the month.
package com.google.android.material.datepicker;

public class Month {
    public final int year;
    public final int month;

    Month(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static Month create(int year, int month) {
        return new Month(year, month);
    }
}

// Stand-in for Material's Month (not served), under the R8 name the code uses: a(year, month) gives the month.
package com.google.android.material.datepicker;

public class p_2 {
    public final int year;
    public final int month;

    p_2(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static p_2 a(int year, int month) {
        return new p_2(year, month);
    }
}

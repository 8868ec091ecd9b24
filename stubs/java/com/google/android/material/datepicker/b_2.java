// Stand-in for Material's CalendarConstraints.DateValidator (not served), under the R8 name the code uses.
package com.google.android.material.datepicker;

public interface b_2 {
    boolean isValid(long date);
}

// Stand-in for Material's MaterialCalendar (not served), under the R8 name the code uses: X, the selector mode
// (1 day, 2 year); I(mode), switch to it.
package com.google.android.material.datepicker;

public class l_2 {
    public int X = 1;

    public void I(int mode) {
        X = mode;
    }
}

// Stand-in for Material's MaterialCalendar (not served): selectorMode, the calendar selector (1 day, 2 year);
// setSelector(mode), switch to it.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public int selectorMode = 1;

    public void setSelector(int mode) {
        selectorMode = mode;
    }
}

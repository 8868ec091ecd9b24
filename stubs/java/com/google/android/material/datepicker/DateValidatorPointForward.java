// Stand-in for Material's DateValidatorPointForward (not served): dates from point on are valid.
package com.google.android.material.datepicker;

public class DateValidatorPointForward implements CalendarConstraints.DateValidator {
    public final long point;

    public DateValidatorPointForward(long point) {
        this.point = point;
    }

    @Override
    public boolean isValid(long date) {
        return date >= point;
    }
}

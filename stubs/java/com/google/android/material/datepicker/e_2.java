// Stand-in for Material's DateValidatorPointForward (not served), under the R8 name the code uses: dates from
// point on are valid.
package com.google.android.material.datepicker;

public class e_2 implements b_2 {
    public final long point;

    public e_2(long point) {
        this.point = point;
    }

    @Override
    public boolean isValid(long date) {
        return date >= point;
    }
}

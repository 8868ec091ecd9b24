// Stand-in for Material's TimeModel (not served), under the R8 name the code uses: hour, minute, the selected
// field and the clock format, read from a parcel in that order.
package com.google.android.material.timepicker;

import android.os.Parcel;

public class g_2 {
    public final int hour;
    public final int minute;
    public final int selection;
    public final int format;

    public g_2(Parcel in) {
        hour = in.readInt();
        minute = in.readInt();
        selection = in.readInt();
        format = in.readInt();
    }
}

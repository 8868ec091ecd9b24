// Stand-in for Material's TimeModel (not served): hour, minute, the selected field and the clock format, read
// from a parcel in that order.
package com.google.android.material.timepicker;

import android.os.Parcel;

public class TimeModel {
    public final int hour;
    public final int minute;
    public final int selection;
    public final int format;

    public TimeModel(Parcel in) {
        hour = in.readInt();
        minute = in.readInt();
        selection = in.readInt();
        format = in.readInt();
    }
}

package app.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Honor push SDK's AIDL request: a call name, its data and extras (read back by ParcelableCreator kind 14). */
public class PushRequest implements Parcelable {
    public static final Parcelable.Creator<PushRequest> CREATOR = new app.activityresult.ParcelableCreator(14);
    public String name;
    public Bundle data;
    public Bundle extras;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeBundle(data);
        parcel.writeBundle(extras);
    }
}

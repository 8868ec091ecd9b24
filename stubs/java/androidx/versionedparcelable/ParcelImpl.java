// Stand-in for androidx.versionedparcelable (AAR only) ParcelImpl: a Parcelable that carries
// another Parcelable across a Parcel.
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelImpl implements Parcelable {
    private final Parcelable parcel;

    public ParcelImpl(Parcelable parcel) {
        this.parcel = parcel;
    }

    public ParcelImpl(Parcel in) {
        this.parcel = in.readParcelable(getClass().getClassLoader(), Parcelable.class);
    }

    @SuppressWarnings("unchecked")
    public <T> T getVersionedParcel() {
        return (T) parcel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(parcel, flags);
    }
}

/*
 * Carries a numeric error code and a message as a checked exception that can also travel in an
 * Android Parcel; getMessage returns only the stored message, and writeToParcel writes the code
 * before the message.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.activityresult.ParcelableCreator;

public final class PushApiException extends Exception implements Parcelable{
    public static final Creator<PushApiException> CREATOR;

    static {
        CREATOR = new ParcelableCreator(15);
    }

    public int errorCode;

    public String errorMessage;

    public PushApiException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final String getMessage() {
        return this.errorMessage;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // Whatever reads this parcel back has to take the int first and then the string.
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMessage);
    }

    public PushApiException() {
    }
}

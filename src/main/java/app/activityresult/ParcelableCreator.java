/*
 * Serves as one Parcelable creator for sixteen types, picking the type by the kind passed to the
 * constructor. createFromParcel reads that kind's fields in a fixed order, and newArray allocates
 * an array of the same type, so the two switches must keep the same kind-to-type mapping. Kinds 0
 * to 14 each have their own case, and every other value builds a PushApiException. A Parcel
 * carries no field names, so each case has to read values in the order and with the types its
 * writer used.
 */
package app.activityresult;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.versionedparcelable.ParcelImpl;

import layoutstate.IntArrayFlagState;
import layoutstate.IntFlagState;
import layoutstate.IntArrayState;

import app.util.PushApiException;
import app.util.PushRequest;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefsHelper;

import state.IntHolder;

import values.ValueHolder;

public final class ParcelableCreator implements Parcelable.Creator {

    /**
     * Selects the type for both methods; any value outside 0 to 14 selects PushApiException.
     */
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Object obj;
        // Shared default for the boolean flags below; a case clears it only when its stored flag
        // reads as false.
        boolean z = true;
        switch (this.kind) {
            case 0:
                obj = new ActivityResult(parcel);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(parcel, "inParcel");
                // checkNotNull throws when the sender is absent, while the intent read next is
                // allowed to be null.
                Object parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(parcelable);
                IntentSender intentSender = (IntentSender) parcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int readInt = parcel.readInt();
                int readInt2 = parcel.readInt();
                obj = new PendingIntentParcel(intentSender, intent, readInt, readInt2);
                break;
            case 2:
                PrefsHelper prefsHelper = new PrefsHelper(parcel);
                // Any nonzero byte means true; only 0 gives false.
                if (parcel.readByte() == 0) {
                    z = false;
                }
                prefsHelper.flag = z;
                obj = prefsHelper;
                break;
            case 3:
                IntHolder intHolder = new IntHolder(parcel);
                intHolder.value = parcel.readInt();
                obj = intHolder;
                break;
            case 4:
                IntFlagState intFlagState = new IntFlagState();
                intFlagState.first = parcel.readInt();
                intFlagState.second = parcel.readInt();
                // Only exactly 1 counts as true, so a stored 2 or -1 reads as false.
                if (parcel.readInt() != 1) {
                    z = false;
                }
                intFlagState.flag = z;
                obj = intFlagState;
                break;
            case 5:
                IntArrayFlagState intArrayFlagState = new IntArrayFlagState();
                intArrayFlagState.first = parcel.readInt();
                intArrayFlagState.second = parcel.readInt();
                if (parcel.readInt() != 1) {
                    z = false;
                }
                intArrayFlagState.flag = z;
                // A count of zero or less reads no array and leaves values as the new object had
                // it; a positive count sizes the array that readIntArray fills.
                int readInt3 = parcel.readInt();
                if (readInt3 > 0) {
                    intArrayFlagState.values = new int[readInt3];
                    parcel.readIntArray(intArrayFlagState.values);
                }
                obj = intArrayFlagState;
                break;
            case 6:
                IntArrayState intArrayState = new IntArrayState();
                intArrayState.first = parcel.readInt();
                intArrayState.second = parcel.readInt();
                int readInt4 = parcel.readInt();
                // The counts are stored even when zero or negative, but arrays are only created
                // for positive counts.
                intArrayState.firstCount = readInt4;
                if (readInt4 > 0) {
                    intArrayState.firstValues = new int[readInt4];
                    parcel.readIntArray(intArrayState.firstValues);
                }
                int readInt5 = parcel.readInt();
                intArrayState.secondCount = readInt5;
                if (readInt5 > 0) {
                    intArrayState.secondValues = new int[readInt5];
                    parcel.readIntArray(intArrayState.secondValues);
                }
                // All three flags follow one rule: only a stored 1 is true.
                intArrayState.firstFlag = parcel.readInt() == 1;
                intArrayState.secondFlag = parcel.readInt() == 1;
                if (parcel.readInt() != 1) {
                    z = false;
                }
                intArrayState.thirdFlag = z;
                // The list is read with the class loader of IntArrayFlagState, the type that kind
                // 5 builds.
                intArrayState.items = parcel.readArrayList(IntArrayFlagState.class.getClassLoader());
                obj = intArrayState;
                break;
            case 7:
                obj = new ParcelImpl(parcel);
                break;
            case 8:
                cn.asus.push.MessageParcel asusParcel = new cn.asus.push.MessageParcel();
                asusParcel.name = parcel.readString();
                // Unlike kind 14, the bundle is read without an explicit class loader.
                asusParcel.data = parcel.readBundle();
                obj = asusParcel;
                break;
            case 9:
                ValueHolder valueHolder = new ValueHolder(parcel);
                // readValue returns the boxed object that was written; a written null stays null,
                // and a value of another type fails the Integer cast.
                valueHolder.value = (Integer) parcel.readValue(ValueHolder.class.getClassLoader());
                obj = valueHolder;
                break;
            case 10:
                // The three months and the validator are read in parcel order, but the constructor
                // call takes them in a different order, with the validator third and thirdItem
                // fourth.
                com.google.android.material.datepicker.Month firstItem = (com.google.android.material.datepicker.Month) parcel.readParcelable(com.google.android.material.datepicker.Month.class.getClassLoader());
                com.google.android.material.datepicker.Month secondItem = (com.google.android.material.datepicker.Month) parcel.readParcelable(com.google.android.material.datepicker.Month.class.getClassLoader());
                com.google.android.material.datepicker.Month thirdItem = (com.google.android.material.datepicker.Month) parcel.readParcelable(com.google.android.material.datepicker.Month.class.getClassLoader());
                com.google.android.material.datepicker.CalendarConstraints.DateValidator extraItem = (com.google.android.material.datepicker.CalendarConstraints.DateValidator) parcel.readParcelable(com.google.android.material.datepicker.CalendarConstraints.DateValidator.class.getClassLoader());
                int readInt6 = parcel.readInt();
                obj = new com.google.android.material.datepicker.CalendarConstraints(firstItem, secondItem, extraItem, thirdItem, readInt6);
                break;
            case 11:
                long readLong = parcel.readLong();
                obj = new com.google.android.material.datepicker.DateValidatorPointForward(readLong);
                break;
            case 12:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument of Month.create.
                obj = com.google.android.material.datepicker.Month.create(parcel.readInt(), parcel.readInt());
                break;
            case 13:
                // Reading the fields is left to the TimeModel constructor.
                obj = new com.google.android.material.timepicker.TimeModel(parcel);
                break;
            case 14:
                PushRequest pushRequest = new PushRequest();
                pushRequest.name = parcel.readString();
                pushRequest.data = parcel.readBundle(Bundle.class.getClassLoader());
                pushRequest.extras = parcel.readBundle(Bundle.class.getClassLoader());
                obj = pushRequest;
                break;
            default:
                // Kind 15 and every other unmatched kind, negatives included, land here.
                PushApiException pushApiException = new PushApiException();
                pushApiException.errorCode = parcel.readInt();
                pushApiException.errorMessage = parcel.readString();
                obj = pushApiException;
                break;
        }
        return obj;
    }

    @Override
    public final Object[] newArray(int i) {
        Object[] objArr;
        switch (this.kind) {
            case 0:
                objArr = new ActivityResult[i];
                break;
            case 1:
                objArr = new PendingIntentParcel[i];
                break;
            case 2:
                objArr = new PrefsHelper[i];
                break;
            case 3:
                objArr = new IntHolder[i];
                break;
            case 4:
                objArr = new IntFlagState[i];
                break;
            case 5:
                objArr = new IntArrayFlagState[i];
                break;
            case 6:
                objArr = new IntArrayState[i];
                break;
            case 7:
                objArr = new ParcelImpl[i];
                break;
            case 8:
                objArr = new cn.asus.push.MessageParcel[i];
                break;
            case 9:
                objArr = new ValueHolder[i];
                break;
            case 10:
                objArr = new com.google.android.material.datepicker.CalendarConstraints[i];
                break;
            case 11:
                objArr = new com.google.android.material.datepicker.DateValidatorPointForward[i];
                break;
            case 12:
                objArr = new com.google.android.material.datepicker.Month[i];
                break;
            case 13:
                objArr = new com.google.android.material.timepicker.TimeModel[i];
                break;
            case 14:
                objArr = new PushRequest[i];
                break;
            default:
                objArr = new PushApiException[i];
                break;
        }
        return objArr;
    }
}

/*
 * Packs an IntentSender, an optional Intent, a request code and flags into a Parcel so they can be
 * passed between components. writeToParcel writes them in a fixed order, and the CREATOR must read
 * them back in that same order.
 */
package app.activityresult;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PendingIntentParcel implements Parcelable {
    public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new ParcelableCreator(1);
    public final IntentSender intentSender;
    public final Intent intent;
    public final int requestCode;
    public final int flags;

    public PendingIntentParcel(IntentSender intentSender, Intent intent, int requestCode, int flags) {
        Intrinsics.checkNotNullParameter(intentSender, "intentSender");
        this.intentSender = intentSender;
        // Only the sender is null-checked, so intent may be null; writeParcelable writes a null
        // marker in that case.
        this.intent = intent;
        this.requestCode = requestCode;
        this.flags = flags;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelableFlags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // The order of these writes is the parcel layout, so reordering them breaks reading.
        parcel.writeParcelable(this.intentSender, parcelableFlags);
        parcel.writeParcelable(this.intent, parcelableFlags);
        parcel.writeInt(this.requestCode);
        parcel.writeInt(this.flags);
    }
}

// Stand-in for androidx.lifecycle's LiveData (AAR only): the data lock, the value posted and not yet
// set, "not set", and setValue.
package androidx.lifecycle;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public volatile Object mData = NOT_SET;

    public void setValue(Object value) {
        mData = value;
    }
}

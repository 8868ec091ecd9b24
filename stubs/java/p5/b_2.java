// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: the notification-arrived command (its message and message id).
package p5;

public final class b_2 {
    public final Message b = new Message();

    public static final class Message {
        public long f;
    }
}

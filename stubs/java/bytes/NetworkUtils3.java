package bytes;

/** The ring SDK's byte helper under the second name BleConnectionImpl uses; the body is util.NetworkUtils3. */
public final class NetworkUtils3 extends util.NetworkUtils3 {
    private NetworkUtils3() {
    }
}

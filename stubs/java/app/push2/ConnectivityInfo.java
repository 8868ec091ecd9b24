package app.push2;

/** Stand-in for the MiPush SDK's network info: its ConnectivityManager type. */
public class ConnectivityInfo {
    public final int type;

    public ConnectivityInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

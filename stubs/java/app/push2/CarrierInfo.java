package app.push2;

/** Stand-in for the MiPush SDK's carrier helper: its log tag. */
public final class CarrierInfo {
    public static final String TAG = "CarrierInfo";
}

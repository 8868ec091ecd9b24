package app.util;

import android.os.Bundle;

/** Stand-in for the Honor push SDK's AIDL response holder: the result code and data the agent fills in. */
public class PushResponse {
    public int code;
    public Bundle data;
}

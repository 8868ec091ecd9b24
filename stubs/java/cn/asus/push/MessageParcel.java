// Stand-in for the ASUS push SDK's parcelled message (the SDK is not available): its name and its data.
package cn.asus.push;

import android.os.Bundle;

public class MessageParcel {
    public String name;
    public Bundle data;
}

// Stand-in for the ASUS push SDK's parcelled message (the SDK is not available), under the R8 name the code
// uses: a, its name; b, its data.
package cn.asus.push;

import android.os.Bundle;

public class a_2 {
    public String a;
    public Bundle b;
}

// Stand-in for a vivo push SDK internal that only ComponentSupplierImpl's unused vivo parts name; the SDK is
// not available and the class keeps the R8 name the code uses: its log helper, whose body is util.PushLog
// (c = debug, f = error).
package b6;

import util.PushLog;

public final class w_2 {
    private w_2() {
    }

    public static int c(String tag, String msg) {
        return PushLog.debug(tag, msg);
    }

    public static int f(String tag, String msg) {
        return PushLog.error(tag, msg);
    }
}

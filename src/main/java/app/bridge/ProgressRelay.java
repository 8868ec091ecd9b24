/*
 * The target object is cast according to the kind, so kind 0 must be built with a DeviceBridge and
 * any other kind with a MainActivity. A wrong pairing fails with a ClassCastException on the first
 * call. Both paths return Unit.
 */
package app.bridge;

import com.weltevel.app.ui.MainActivity;

import org.json.JSONObject;

import app.ui.main.UpdateErrorRunnable;

/**
 * Three-argument callback with two uses selected by kind: [0] pushes refresh progress to H5,
 * [1] posts an UpdateErrorRunnable to the activity's UI thread.
 */
public final class ProgressRelay extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final Object target;

    public ProgressRelay(int i, Object obj) {
        super(3);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        try {
            switch (this.kind) {
                case 0:
                    int iIntValue = ((Number) obj).intValue();
                    int iIntValue2 = ((Number) obj2).intValue();
                    String str = (String) obj3;
                    // label must be non-null, and the Kotlin check throws before any event is
                    // emitted.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "label");
                    DeviceBridge workoutBridge = (DeviceBridge) this.target;
                    JSONObject jSONObject = new JSONObject();
                    // current and total are sent as given, with no range check. For example, 3 of
                    // 7 yields current 3 and total 7.
                    jSONObject.put("current", iIntValue);
                    jSONObject.put("total", iIntValue2);
                    jSONObject.put("label", str);
                    workoutBridge.emitEvent("onRefreshProgress", jSONObject);
                    return kotlin.Unit.INSTANCE;
                default:
                    int iIntValue3 = ((Number) obj).intValue();
                    String str2 = (String) obj2;
                    String str3 = (String) obj3;
                    MainActivity mainActivity = (MainActivity) this.target;
                    // Posting to the UI thread lets this callback be called from any thread; the
                    // two strings are passed on unchecked and may be null.
                    mainActivity.runOnUiThread(new UpdateErrorRunnable(mainActivity, iIntValue3, str2, str3));
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package push;

import android.content.Context;

import runtime.RuntimeChecks;

import java.util.LinkedHashMap;

public final class PushState {

    /** 关联 Context */
    public final Context context;

    /**
     * Raw map that iterates in insertion order.
     */
    public final LinkedHashMap entries;

    /** 时长阈值，单位 ms（30 分钟） */
    public final long timeoutMillis;

    public int code;

    public PushState(Context context) {
        RuntimeChecks.checkParameterNotNull(context, "context");
        this.context = context;
        this.entries = new LinkedHashMap();
        // 1800000 ms = 30 × 60 × 1000, which matches the 30-minute note.
        this.timeoutMillis = 1800000L;
        this.code = 3001;
    }
}

package push;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class PushState {

    /** 关联 Context */
    public final Context context;

    /**
     * Last notification time per event, iterating in insertion order.
     */
    public final LinkedHashMap<String, Long> recentPushMap;

    /** 时长阈值，单位 ms（30 分钟） */
    public final long pushMinIntervalMs;

    public int pushId;

    public PushState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.recentPushMap = new LinkedHashMap<>();
        // 1800000 ms = 30 × 60 × 1000, which matches the 30-minute note.
        this.pushMinIntervalMs = 1800000L;
        this.pushId = 3001;
    }
}

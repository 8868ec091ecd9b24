/*
 * Fixes a timeout for one service at construction and keeps public retry counters, which start at
 * zero with a 500 ms interval.
 */
package app.push.job;

import android.os.Build;

import com.xiaomi.push.service.XMPushService;

import app.push2.PushUtils;

public final class TimeoutPolicy {
    public final XMPushService service;
    public final long timeoutMs;
    public int failureCount;
    public int retryCount;
    public int retryIntervalMs;
    public long lastTimestamp;

    public TimeoutPolicy(XMPushService service) {
        this.service = service;
        this.retryIntervalMs = 500;
        this.retryCount = 0;
        this.lastTimestamp = 0L;
        failureCount = 0;
        // The timeout depends on the host package and the device type.
        if ("com.xiaomi.xmsf".equals(service.getPackageName())) {
            timeoutMs = 230000L;
        } else if ("XiaoAiTongXue".equals(Build.BRAND)) {
            // The checks run in order, so the xmsf host gets 230000 ms even on a TV device.
            timeoutMs = 175000L;
        } else if ("tv".equals(PushUtils.getSystemProperty("ro.build.characteristics", ""))) {
            timeoutMs = 175000L;
        } else {
            // Every other host and device gets 310000 ms, the longest of the three.
            timeoutMs = 310000L;
        }
    }
}

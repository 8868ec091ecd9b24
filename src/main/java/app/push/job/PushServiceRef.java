package app.push.job;

import com.xiaomi.push.service.XMPushService;

import app.push2.PushCallback;

/**
 * Implements PushCallback by keeping the given push service in a final field, and declares no
 * methods of its own.
 */
public final class PushServiceRef implements PushCallback {

    public final XMPushService service;

    public PushServiceRef(XMPushService service) {
        this.service = service;
    }
}

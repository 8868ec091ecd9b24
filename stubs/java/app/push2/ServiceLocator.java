package app.push2;

import com.xiaomi.push.service.XMPushService;

/** Stand-in for the MiPush SDK's static reference to the running push service (null until one sets it). */
public final class ServiceLocator {
    public static XMPushService service;
}

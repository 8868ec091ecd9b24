package app.push.job;

import java.util.UUID;

/** Stand-in for the MiPush SDK's device identity: the id this install reports, made once a process. */
public final class DeviceInfo {
    public static String id = UUID.randomUUID().toString();
}

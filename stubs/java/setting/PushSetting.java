package setting;

import core.AppContextHolder;

/** Stand-in for the vivo push client SDK's settings: the shared application context holder and capabilities. */
public class PushSetting {
    public static final AppContextHolder contextHolder = new AppContextHolder();
    public static final AppContextHolder holder = contextHolder;
    public static final PushSetting setting = new PushSetting();

    public final Object capabilities = new capability.Capabilities();
}

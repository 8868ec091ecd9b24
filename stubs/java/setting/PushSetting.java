package setting;

import core.AppContextHolder;

/** Stand-in for the vivo push client SDK's settings: the shared application context holder. */
public class PushSetting {
    public static final AppContextHolder contextHolder = new AppContextHolder();
}

package app.push2;

import metrics.ConnectStats;

public abstract class SharedConstants {
    public static final ConnectStats sharedLock = new ConnectStats();
}

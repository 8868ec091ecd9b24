/*
 * Holds one ConnectStats instance in a static field for shared use across the package.
 */
package app.push2;

import stats.ConnectStats;

public abstract class SharedConstants {
    public static final ConnectStats sharedLock = new ConnectStats();
}

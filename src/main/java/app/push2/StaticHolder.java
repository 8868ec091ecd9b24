/*
 * Holds one shared ConnectStats, created at class load with a null argument.
 */
package app.push2;

import stats.ConnectStats;

public abstract class StaticHolder {
    public static final ConnectStats defaultInstance = new ConnectStats(null);
}

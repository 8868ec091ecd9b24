package app.permission;

import core.SharedBase;

/**
 * Shared result used when every requested permission was granted.
 */
public final class Granted extends SharedBase {
    public static final Granted INSTANCE = new Granted();
}

package app.push.job;

import java.util.UUID;

/** Stand-in for the MiPush SDK's item id generator. */
public final class IdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}

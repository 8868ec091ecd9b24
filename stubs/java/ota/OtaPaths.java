package ota;

import java.io.File;

import packet.PacketBuilder;

/** Stand-in for the ring SDK's OTA paths (the SDK is not published): where firmware is downloaded. */
public final class OtaPaths {
    public static final String firmwareDir = new File(PacketBuilder.context != null
            ? PacketBuilder.context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "firmware").getPath();

    private OtaPaths() {
    }
}

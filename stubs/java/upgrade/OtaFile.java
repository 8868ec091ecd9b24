package upgrade;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Stand-in for the ring SDK's firmware file being sent (the SDK is not published), in packets. */
public final class OtaFile {
    public final RandomAccessFile randomFile;
    public final int startOffset;
    public final int packetSize;
    public final int packetCount;

    public OtaFile(File file, int packetSize) throws IOException {
        this.randomFile = new RandomAccessFile(file, "r");
        this.startOffset = 0;
        this.packetSize = packetSize;
        this.packetCount = (int) ((file.length() + packetSize - 1) / packetSize);
    }
}

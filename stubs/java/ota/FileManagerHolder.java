package ota;

/** Stand-in for the ring SDK's holder of the firmware file being sent (the SDK is not published). */
public final class FileManagerHolder {
    public static final FileManager instance = new FileManager();

    private FileManagerHolder() {
    }
}

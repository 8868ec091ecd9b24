package app.push2;

/** Stand-in for the MiPush SDK's tiny-data upload flag. */
public final class UploadState {
    public static volatile boolean uploading;
}

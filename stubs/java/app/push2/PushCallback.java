package app.push2;

/** Stand-in for the MiPush SDK's service-side tiny-data callback. */
public interface PushCallback extends TinyDataUploader {
}

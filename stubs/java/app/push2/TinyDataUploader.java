package app.push2;

/** Stand-in for the MiPush SDK's tiny-data upload target. */
public interface TinyDataUploader {
}

/*
 * Supplies two intervals, one for uploading and one for collecting.
 */
package app.push2;

public interface TimeProvider {
    long getUploadInterval();
    long getCollectInterval();
}

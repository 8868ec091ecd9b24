package notify;

/**
 * The result of ApkDownloader.download: SuccessState with the file, or FailureState with a message.
 */
public abstract class DownloadResult {
}

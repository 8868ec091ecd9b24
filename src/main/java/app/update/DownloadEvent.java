package app.update;

/**
 * What UpdateStateHolder.updateState emits about an APK download: DoneState or FailedState.
 */
public abstract class DownloadEvent {
}

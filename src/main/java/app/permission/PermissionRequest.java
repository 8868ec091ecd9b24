package app.permission;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.functions.Function0;

/**
 * A pending permission request: the launcher to fire, the rationale shown
 * first and the callback run when the user declines or closes the sheet.
 */
public final class PermissionRequest {

    /**
     * This holds the launcher. The confirm button launches it with rationale.permissions.
     */
    public final ActivityResultLauncher launcher;

    public final Rationale rationale;

    /**
     * Runs on cancel, close, or a dismissal without any button.
     */
    public final Function0 callback;

    public PermissionRequest(ActivityResultLauncher launcher, Rationale rationale, Function0 callback) {

        this.launcher = launcher;
        this.rationale = rationale;
        this.callback = callback;
    }
}

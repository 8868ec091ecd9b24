/*
 * Handles a dialog button by opening system settings from the given activity; the dialog and the
 * button id are ignored. Mode 0 opens this app's details page. Other modes try location settings
 * inside a try that captures any Throwable as a Result failure, then fall back to the app details
 * page. showSettingsDialog uses mode 0.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

// Mode 0 opens the app's settings page; any other mode opens the location settings,
// falling back to the app's settings page if that fails.
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public SettingsDialogListener(AppCompatActivity mainActivity, int mode) {
        this.mode = mode;
        activity = mainActivity;
    }

    @Override  // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int currentMode = mode;
        Context ctx = activity;
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(ctx, "$activity");
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package" scheme with this app's package name aims the settings page at this
                // app.
                intent2.setData(Uri.fromParts("package", ctx.getPackageName(), null));
                // No try here, so a missing settings activity throws ActivityNotFoundException to
                // the caller.
                ctx.startActivity(intent2);
                break;
            default:
                Intrinsics.checkNotNullParameter(ctx, "$activity");
                Object result;
                try {
                    ctx.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    result = Unit.INSTANCE;
                } catch (Throwable error) {
                    // Wraps the throwable in a Result failure; the instanceof check below then
                    // picks the fallback.
                    result = ResultKt.createFailure(error);
                }
                if (result instanceof Result.Failure) {
                    Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent3.setData(Uri.fromParts("package", ctx.getPackageName(), null));
                    // The fallback start is not wrapped, so if it fails, that error propagates.
                    ctx.startActivity(intent3);
                }
        }
    }
}

package app.dispatch;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.SettingsDialogListener;

import com.weidu.smartring.android.R;

/**
 * Runs on the UI thread for a bridge call. Kind 20 asks the user to turn on location services,
 * which BLE scanning needs; the positive button opens the location settings.
 */
public final class LocationSettingsPrompt implements Runnable {

    public final int kind;
    public final Activity activity;

    public LocationSettingsPrompt(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 20 && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.location_off_title)
                    .setMessage(R.string.location_off_msg)
                    .setPositiveButton(R.string.go_to_settings, new SettingsDialogListener((AppCompatActivity) activity, 1))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
}

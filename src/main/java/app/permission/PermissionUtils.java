/*
 * Fixes the permission sets for the running SDK when the class loads, and checks whether
 * permissions are held. It also drives the request flow. registerLauncher must be called before
 * the activity is started, and its RequestMultiplePermissions results go to the handler.
 * showRationale opens the explanation sheet only when something is missing; its confirm button
 * fires that launcher. resolveDenied turns the returned map into Granted, Denied or
 * PermanentlyDenied. showSettingsDialog then offers the app settings page for refusals that can no
 * longer be asked.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.ui.main.PermissionResultHandler;

import com.weltevel.app.ui.MainActivity;
import com.weidu.smartring.android.R;

import androidx.core.os.BundleKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission helpers: permission sets, checks, the rationale sheet
 * and the settings dialog.
 */
public final class PermissionUtils {

    /**
     * From API 31 this uses the newer Bluetooth scan and connect permissions plus both location
     * permissions; below that, the legacy Bluetooth pair plus location.
     */
    public static final String[] bluetoothScanPermissions;

    public static final String[] bluetoothConnectPermissions;

    /**
     * Empty below API 33. hasPermissions then returns true, and showRationale shows nothing for
     * it.
     */
    public static final String[] notificationPermissions;

    static {
        String[] strArr;
        String[] strArr2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            strArr = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        } else {
            strArr = new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        }
        bluetoothScanPermissions = strArr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            strArr2 = new String[]{"android.permission.BLUETOOTH_CONNECT"};
        } else {
            strArr2 = new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
        }
        bluetoothConnectPermissions = strArr2;
        notificationPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.POST_NOTIFICATIONS"} : new String[0];
    }

    /**
     * Collects every requested permission whose map entry is not exactly TRUE. Example:
     * permissions [SCAN, CONNECT] with result {SCAN=true} gives [CONNECT], which is then
     * classified.
     */
    public static PermissionResult resolveDenied(MainActivity activity, String[] permissions, Map result) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(result, "result");
        ArrayList list = new ArrayList();
        for (String permission : permissions) {
            // A missing key counts as denied, the same as false.
            if (!Intrinsics.areEqual(result.get(permission), Boolean.TRUE)) {
                list.add(permission);
            }
        }
        if (list.isEmpty()) {
            // Reached when every requested permission mapped to TRUE, or when the array was empty.
            return Granted.INSTANCE;
        }
        // A denied permission for which the system shows no rationale any more counts as permanently denied.
        for (Object item : list) {
            String permission = (String) item;
            int sdk = Build.VERSION.SDK_INT;
            boolean showRationale;
            // Below API 33 notifications are not a runtime permission, so no rationale is assumed
            // and the result becomes PermanentlyDenied.
            if (sdk < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                showRationale = false;
            } else if (sdk >= Build.VERSION_CODES.S_V2) {
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            } else if (sdk == Build.VERSION_CODES.S) {
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            } else {
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            // The first denied permission without a rationale ends the scan. The result still
            // carries the whole denied list.
            if (!showRationale) {
                return new PermanentlyDenied(list);
            }
        }
        // Reached only when every denied permission still has a rationale.
        return new Denied(list);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // An empty set counts as held. This is what makes an empty notificationPermissions pass
        // below API 33.
        if (permissions.length == 0) {
            return true;
        }
        for (String permission : permissions) {
            // Any value other than PERMISSION_GRANTED fails the whole check.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the notification rationale from string resources with a single label. Below API 33
     * its permission array is empty, so showRationale does nothing with it.
     */
    public static Rationale buildNotificationRationale(Activity ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String str = ctx.getString(R.string.perm_notification_title);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        String str2 = ctx.getString(R.string.perm_notification_purpose);
        Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
        return new Rationale(str, str2, Collections.singletonList(ctx.getString(R.string.perm_label_notification)), notificationPermissions);
    }

    /**
     * Registers a multiple-permissions request whose result map, permission to granted flag,
     * reaches resultHandler through ResultCallback.
     */
    public static ActivityResultLauncher registerLauncher(AppCompatActivity activity, PermissionResultHandler resultHandler) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        return activity.registerForActivityResult(contract, new ResultCallback(resultHandler));
    }

    public static void showRationale(MainActivity activity, Rationale rationale, ActivityResultLauncher launcher, Function0 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // When the rationale asks for nothing, or everything is already granted, neither the
        // sheet, the launcher nor the callback runs, so the caller must handle that case itself.
        if (rationale.permissions.length != 0 && !hasPermissions(activity, rationale.permissions)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            PermissionRequest request = new PermissionRequest(launcher, rationale, callback);
            Pair[] pairs = new Pair[3];
            String title = rationale.title;
            // These checks fail fast if the rationale's title, purpose or labels is null, before
            // any sheet is built.
            Intrinsics.checkNotNullParameter(title, "title");
            String purpose = rationale.purpose;
            Intrinsics.checkNotNullParameter(purpose, "purpose");
            List labels = rationale.permissionLabels;
            Intrinsics.checkNotNullParameter(labels, "permissionLabels");
            PermissionRationaleSheet dialogFragment = new PermissionRationaleSheet();
            pairs[0] = new Pair("title", title);
            pairs[1] = new Pair("purpose", purpose);
            // Copied into an ArrayList because the sheet reads the labels back with
            // getStringArrayList.
            pairs[2] = new Pair("permission_labels", new ArrayList(labels));
            dialogFragment.setArguments(BundleKt.bundleOf(pairs));
            // Set after construction rather than through the arguments bundle.
            dialogFragment.request = request;
            dialogFragment.show(fragmentManager, "PermissionRationaleSheet");
        }
    }

    /**
     * The positive button opens this app's settings page through SettingsDialogListener mode 0.
     * The negative button has no listener and only closes the dialog.
     */
    public static void showSettingsDialog(MainActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.perm_settings_title);
        builder.setTitle(title).setMessage(message);
        String string = activity.getString(R.string.go_to_settings);
        SettingsDialogListener listener = new SettingsDialogListener(activity, 0);
        builder.setPositiveButton(string, listener);
        String string2 = activity.getString(R.string.dismiss);
        builder.setNegativeButton(string2, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

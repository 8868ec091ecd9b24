// Stand-in for androidx.core's ActivityCompat.OnRequestPermissionsResultCallback (AAR only), under the name the
// code uses.
package app.permissions;

public interface PermissionCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

package app.activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultRegistryTest {
    private static final String CAMERA = "android.permission.CAMERA";

    public static class HostActivity extends AppCompatActivity {
        final List<Object> results = new ArrayList<>();
        androidx.activity.result.ActivityResultLauncher launcher;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), results::add);
        }
    }

    private static int launchPermissionRequest(HostActivity activity) {
        activity.launcher.launch(new String[]{CAMERA});
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    @Test
    public void permissionResultReachesTheCallbackAsAGrantMap() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        int requestCode = launchPermissionRequest(activity);
        assertTrue(requestCode >= 0x10000);

        activity.onRequestPermissionsResult(requestCode, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Collections.singletonList(Collections.singletonMap(CAMERA, true)), activity.results);
        // The key is no longer launched, so a second result for it is held, not delivered.
        activity.onRequestPermissionsResult(requestCode, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, activity.results.size());
    }

    @Test
    public void resultArrivingWhileStoppedIsHeldUntilTheNextStart() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        int requestCode = launchPermissionRequest(activity);
        controller.pause().stop();

        activity.onRequestPermissionsResult(requestCode, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.results.isEmpty());

        controller.start();
        assertEquals(1, activity.results.size());
        assertEquals(Boolean.FALSE, ((Map<?, ?>) activity.results.get(0)).get(CAMERA));
    }

    @Test
    public void unknownRequestCodeIsNotClaimed() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertFalse(activity.getActivityResultRegistry().dispatchResult(42, 0, null));
    }
}

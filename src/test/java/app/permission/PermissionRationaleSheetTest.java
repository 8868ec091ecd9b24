package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.weidu.smartring.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRationaleSheetTest {
    private static final String[] PERMISSIONS = {"android.permission.BLUETOOTH_SCAN"};
    private final List<Object> launched = new ArrayList<>();
    private int declined;
    private PermissionRationaleSheet sheet;

    @Before
    public void showSheet() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityResultLauncher launcher = new ActivityResultLauncher() {
            @Override
            public void launch(Object input) {
                launched.add(input);
            }

            @Override
            public void unregister() {
            }
        };
        Rationale rationale = new Rationale("title", "purpose", Collections.singletonList("Nearby devices"), PERMISSIONS);
        sheet = new PermissionRationaleSheet();
        Bundle args = new Bundle();
        args.putString("title", rationale.title);
        args.putString("purpose", rationale.purpose);
        args.putStringArrayList("permission_labels", new ArrayList<>(rationale.permissionLabels));
        sheet.setArguments(args);
        sheet.request = new PermissionRequest(launcher, rationale, () -> {
            declined++;
            return Unit.INSTANCE;
        });
        sheet.show(activity.getSupportFragmentManager(), "PermissionRationaleSheet");
    }

    private void click(int id) {
        View button = sheet.getDialog().findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmLaunchesTheRequestWithoutDeclining() {
        click(R.id.confirmButton);
        assertEquals(1, launched.size());
        assertArrayEquals(PERMISSIONS, (String[]) launched.get(0));
        assertEquals(0, declined);
        assertNull(sheet.request);
    }

    @Test
    public void cancelDeclinesOnceEvenThoughTheSheetIsDismissed() {
        click(R.id.cancelButton);
        assertEquals(1, declined);
        assertEquals(0, launched.size());
    }

    @Test
    public void dismissWithoutAButtonCountsAsDeclining() {
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, declined);
    }
}

package backpress;

import androidx.activity.OnBackPressedCallback;

import com.weltevel.app.ui.MainActivity;

/** Hands every system back (gesture or button) to the page through dispatchAndroidBack. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.dispatchAndroidBack("onBackPressed");
    }
}

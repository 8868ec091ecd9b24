package com.xiaomi.mipush.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the MiPush SDK's notification-click trampoline: hands the clicked notification's
 * intent on to the app's launch activity; the SDK finishes it shortly after (a posted finish()).
 */
public class NotificationClickedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null && getIntent() != null && getIntent().getExtras() != null) {
            startActivity(launch.putExtras(getIntent().getExtras()));
        }
    }
}

// Stand-in for io.sentry:sentry-android-core (AAR only) SentryAndroid: sets the Android defaults
// (release from the package, cache in the app's cache dir) and hands on to io.sentry.Sentry.init.
package io.sentry.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import io.sentry.OptionsContainer;
import io.sentry.Sentry;

import java.io.File;

public final class SentryAndroid {
    private SentryAndroid() {
    }

    public static void init(Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        try {
            Sentry.init(OptionsContainer.create(SentryAndroidOptions.class), options -> {
                options.setCacheDirPath(new File(context.getCacheDir(), "sentry").getAbsolutePath());
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    options.setRelease(info.packageName + "@" + info.versionName + "+" + info.getLongVersionCode());
                } catch (Exception ignored) {
                    // No package info: the release stays unset unless the configuration sets it.
                }
                configuration.configure(options);
            }, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to initialize Sentry's SDK", e);
        }
    }
}

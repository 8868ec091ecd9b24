// Stand-in for io.sentry:sentry-android-core (AAR only) SentryAndroidOptions: the SentryOptions
// that SentryAndroid.init hands to the app's configuration callback.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public final class SentryAndroidOptions extends SentryOptions {
}

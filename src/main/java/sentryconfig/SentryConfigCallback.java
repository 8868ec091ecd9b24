package sentryconfig;

import config.BuildFlags;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

/** Sentry options of the release build (kind 2): the DSN and the environment. */
public final class SentryConfigCallback implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public final int kind;

    public SentryConfigCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void configure(SentryAndroidOptions options) {
        options.setDsn(BuildFlags.SENTRY_DSN);
        options.setEnvironment("release");
    }
}

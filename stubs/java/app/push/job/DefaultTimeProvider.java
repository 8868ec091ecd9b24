package app.push.job;

import app.push2.TimeProvider;

/** Stand-in for the MiPush SDK's default client-report intervals (seconds): upload and collect once a day. */
public class DefaultTimeProvider implements TimeProvider {
    @Override
    public long getUploadInterval() {
        return 86400L;
    }

    @Override
    public long getCollectInterval() {
        return 86400L;
    }
}

// Stand-in for androidx.work (AAR only) PeriodicWorkRequest: which worker runs and how often
// (at least every 15 minutes, as WorkManager allows).
package androidx.work;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;
    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final long intervalMillis;

    PeriodicWorkRequest(Class<? extends ListenableWorker> workerClass, long intervalMillis) {
        this.workerClass = workerClass;
        this.intervalMillis = Math.max(intervalMillis, MIN_PERIODIC_INTERVAL_MILLIS);
    }

    public UUID getId() {
        return id;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final long intervalMillis;

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            this.workerClass = workerClass;
            this.intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(workerClass, intervalMillis);
        }
    }
}

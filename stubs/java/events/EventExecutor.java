package events;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import perf.EventRecord;
import perf.PerfEvent;
import perf.PerfRecord;
import stats.StatsConfig;

/**
 * Stand-in for the MiPush SDK's client-report manager (also named eventqueue. and
 * app.push.stats.EventExecutor): its config, one worker thread and the event and perf uploaders.
 */
public class EventExecutor {
    private static volatile EventExecutor instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context sink;
    public final PerfEvent eventSource = new EventRecord();
    public final PerfEvent perfSource = new PerfRecord();
    private final StatsConfig config = new StatsConfig();

    private EventExecutor(Context context) {
        sink = context;
        eventSource.context = context;
        perfSource.context = context;
    }

    public static EventExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (EventExecutor.class) {
                if (instance == null) {
                    instance = new EventExecutor(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public StatsConfig getConfig() {
        return config;
    }
}

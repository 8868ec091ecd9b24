package tasks;

import java.io.File;
import java.io.FileWriter;

import events.EventExecutor;
import pushlog.Logger2;
import stats.BaseEvent;

/** Stand-in for the MiPush SDK's report writer: appends one report (kind 28 event, 29 perf) to its file, within the size limit. */
public class EventTask implements Runnable {
    public final EventExecutor owner;
    public final int kind;
    public final BaseEvent event;

    public EventTask(EventExecutor owner, int kind, BaseEvent event) {
        this.owner = owner;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public void run() {
        File file = new File(owner.sink.getFilesDir(), kind == 28 ? "event_report.data" : "perf_report.data");
        if (file.length() > owner.getConfig().maxSize) {
            return;
        }
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(event.toJsonString() + "\n");
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
}

/*
 * Builds CustomEvent records for push message events and hands them to EventExecutor. Interval
 * queries are forwarded to the TimeProvider held by SdkRegistry. Every public record and report
 * method fills in an event code and timestamp and goes through buildAndDispatch, which drops
 * events that lack an event id or message id. dispatchEvent then queues the event as a task only
 * when the matching upload switch in the executor config is on. One shared instance is created
 * lazily with the context of its first caller.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.push.job.SdkRegistry;
import events.EventExecutor;
import tasks.EventTask;
import stats.BaseEvent;
import stats.CustomEvent;
import stats.PerfEvent;

public final class EventReporter implements TimeProvider {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile EventReporter instance;

    public final Context context;

    public EventReporter(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final long getUploadInterval() {
        return SdkRegistry.getInstance(this.context).getTimeProvider().getUploadInterval();
    }

    @Override
    public final long getCollectInterval() {
        return SdkRegistry.getInstance(this.context).getTimeProvider().getCollectInterval();
    }

    /**
     * A PerfEvent goes out as task type 29 and a CustomEvent as type 28; any other BaseEvent is
     * silently dropped.
     */
    public final void dispatchEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof PerfEvent) {
            PerfEvent perfEvent = (PerfEvent) baseEvent;
            EventExecutor c = EventExecutor.getInstance(this.context);
            if (c.getConfig().perfUploadEnabled) {
                c.executor.execute(new EventTask(c, 29, perfEvent));
            }
        } else if (baseEvent instanceof CustomEvent) {
            CustomEvent customEvent = (CustomEvent) baseEvent;
            EventExecutor c2 = EventExecutor.getInstance(this.context);
            if (c2.getConfig().eventUploadEnabled) {
                c2.executor.execute(new EventTask(c2, 28, customEvent));
            }
        }
    }

    public final void recordEvent(int i, String str, String str2, String str3, String str4) {
        buildAndDispatch(str, str2, str3, i, System.currentTimeMillis(), str4);
    }

    public final void reportIntentEvent(String str, Intent intent, int i) {
        if (intent == null) {
            return;
        }
        // A missing messageId extra yields null, which buildAndDispatch then rejects.
        String stringExtra = intent.getStringExtra("messageId");
        // A missing eventMessageType extra defaults to -1 before it is turned into a name.
        buildAndDispatch(str, EventTypes.nameOf(intent.getIntExtra("eventMessageType", -1)),
                stringExtra, i, System.currentTimeMillis(), null);
    }

    public final void reportIntentFailure(String str, Intent intent, String str2) {
        if (intent == null) {
            return;
        }
        String stringExtra = intent.getStringExtra("messageId");
        // Failures use code 5001, the same code recordCommandEvent uses.
        buildAndDispatch(str, EventTypes.nameOf(intent.getIntExtra("eventMessageType", -1)),
                stringExtra, 5001, System.currentTimeMillis(), str2);
    }

    public final void buildAndDispatch(String str, String str2, String str3, int i, long j, String str4) {
        // Both the event id and the message id must be non-empty, otherwise nothing is built or
        // sent.
        if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
            CustomEvent customEvent = new CustomEvent();
            customEvent.production = 1000;
            customEvent.reportType = 1001;
            customEvent.eventId = str2;
            customEvent.messageId = str3;
            customEvent.eventCode = i;
            customEvent.timestamp = j;
            customEvent.extra = str4;
            customEvent.source = str;
            customEvent.sdkVersion = "7_9_2-C";
            dispatchEvent(customEvent);
        }
    }

    public final void recordAckEvent(String str, String str2, String str3, String str4) {
        // Ack events use code 5002.
        buildAndDispatch(str, str2, str3, 5002, System.currentTimeMillis(), str4);
    }

    public final void recordCommandEvent(String str, String str2, String str3, String str4) {
        buildAndDispatch(str, str2, str3, 5001, System.currentTimeMillis(), str4);
    }
}

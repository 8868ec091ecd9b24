/*
 * Runs one of two jobs, chosen through mode by the constructor used. Mode 0 reports to a Callback
 * before and after running a wrapped Runnable. Mode 1 appends a timestamped line and a Throwable
 * to the shared FileLogger buffer, trims the buffer, then flushes it.
 */
package app.push2;

import android.util.Log;
import android.util.Pair;

import java.util.Date;
import java.util.List;

public final class LogTask implements Runnable {
    public final String tag;
    public final Object target;
    public final Object payload;
    /**
     * 0 for the Callback form and 1 for the logging form; run treats any value other than 0 as
     * logging.
     */
    public int mode;

    public LogTask(Callback callback, String tag, Runnable payload) {
        this.mode = 0;
        this.target = callback;
        this.tag = tag;
        this.payload = payload;
    }

    public LogTask(FileLogger task, String str, Throwable th) {
        this.mode = 1;
        this.payload = task;
        this.tag = str;
        this.target = th;
    }

    /**
     * Delegates to the three-argument constructor, so mode is 0 whatever the last argument is.
     */
    public LogTask(Callback callback, String args, Runnable runnable, int mode) {
        this(callback, args, runnable);
    }

    @Override
    public final void run() {
        int action = this.mode;
        Object target = this.target;
        String str = this.tag;
        Object payload = this.payload;

        switch (action) {
            case 0: {
                Callback callback = (Callback) target;
                // Order matters: onError receives the tag before the wrapped Runnable runs, and
                // onDone follows only if the Runnable returns without throwing.
                callback.onError(str);
                ((Runnable) payload).run();
                callback.onDone();
                break;
            }

            default: {
                List<Pair<String, Throwable>> list = FileLogger.logs;
                Object[] objArr = new Object[3];
                objArr[0] = FileLogger.dateFormat.format(new Date());
                FileLogger task = (FileLogger) payload;
                objArr[1] = task.tag;
                objArr[2] = str;
                // The line prefix is the time, the logger tag and the message, each followed by a
                // space.
                String format = String.format("%1$s %2$s %3$s ", objArr);
                Throwable th = (Throwable) target;
                list.add(new Pair<String, Throwable>(format, th));

                // Drop the oldest lines once the buffer grows too large
                if (list.size() > 20000) {
                    // Removes enough entries from the head to leave 19950. At 20001 entries, 51
                    // are removed, and the marker line added below brings the count to 19951.
                    int size = list.size() - 19950;
                    for (int i = 0; i < size; i++) {
                        try {
                            List<Pair<String, Throwable>> list2 = FileLogger.logs;
                            // The size check and the catch keep a removal from throwing when the
                            // list is already empty.
                            if (list2.size() > 0) {
                                list2.remove(0);
                            }
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    }

                    List<Pair<String, Throwable>> list3 = FileLogger.logs;
                    String format2 = String.format("%1$s %2$s %3$s ", FileLogger.dateFormat.format(new Date()), task.tag,
                            CrashLogger.concat("flush ", size, " lines logs."));
                    Pair<String, Throwable> pair = new Pair<>(format2, null);
                    list3.add(pair);
                }

                try {
                    // Flush errors are logged under the logger's tag and not propagated, so
                    // flushing never makes run fail.
                    FileLogger.flush(task);
                } catch (Exception e) {
                    Log.e(task.tag, "", e);
                }
                break;
            }
        }
    }
}

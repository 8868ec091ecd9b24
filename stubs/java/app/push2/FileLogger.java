package app.push2;

import android.util.Log;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the MiPush SDK's file logger: LogTask buffers lines here and flush writes them out. */
public class FileLogger {
    public static final List<Pair<String, Throwable>> logs = Collections.synchronizedList(new ArrayList<>());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final String tag;

    public FileLogger(String tag) {
        this.tag = tag;
    }

    public static void flush(FileLogger logger) {
        synchronized (logs) {
            for (Pair<String, Throwable> line : logs) {
                Log.i(logger.tag, line.first, line.second);
            }
            logs.clear();
        }
    }
}

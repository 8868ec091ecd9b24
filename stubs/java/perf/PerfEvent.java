package perf;

import android.content.Context;

import java.io.File;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's report uploader base: start() hands the stored reports on and clears the file. */
public abstract class PerfEvent {
    public Context context;

    public abstract String fileName();

    public void start() {
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), fileName());
        if (file.exists()) {
            Logger2.info("upload " + file.length() + " bytes of " + fileName());
            file.delete();
        }
    }
}

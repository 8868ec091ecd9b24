/*
 * Timed task that, in run, archives logs between start and end into the .logcache folder under the
 * app's files directory, then, in finish, queues a FileUploadTask for the archive and reschedules
 * the owning UploadQueue. run sets logFile and finish reads it, so finish depends on run having
 * been called first.
 */
package app.push2;

import java.io.File;
import java.util.Date;

public final class LogUploadTask extends TimedTask {

    public final UploadQueue owner;
    public final int type;
    public final Date start, end;
    public final boolean immediate;
    public final String tag, source;
    public File logFile;

    public LogUploadTask(UploadQueue owner, int type, Date start, Date end, String tag, String source, boolean immediate) {
        this.owner = owner;
        this.type = type;
        this.start = start;
        this.end = end;
        this.tag = tag;
        this.source = source;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        UploadQueue owner = this.owner;
        try {
            File cache = new File(owner.context.getFilesDir() + "/.logcache");
            // The archive is attempted only when ManifestHelper.isAvailable accepts the cache
            // directory.
            if (ManifestHelper.isAvailable(cache)) {
                cache.mkdirs();
                if (cache.isDirectory()) {
                    LogArchiver archiver = new LogArchiver();
                    // A type of 0 keeps the archiver's default type.
                    if (this.type != 0)
                        archiver.type = type;
                    logFile = archiver.archive(owner.context, start, end, cache);
                }
            }
        } catch (NullPointerException ex) {
        }
    }

    @Override
    public final void finish() {
        File logFile = this.logFile;
        if (logFile != null && logFile.exists()) {
            UploadQueue owner = this.owner;
            owner.tasks.add(new FileUploadTask(owner, tag, source, logFile, immediate));
        }
        // The queue is rescheduled with delay 0 whether or not a file was queued.
        owner.schedule(0L);
    }
}

package app.push2;

import java.io.File;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's log file upload: the log server can't be had, so the archive is handed over and removed. */
public class FileUploadTask extends TimedTask {
    public final UploadQueue owner;
    public final String tag, source;
    public final File file;
    public final boolean immediate;

    public FileUploadTask(UploadQueue owner, String tag, String source, File file, boolean immediate) {
        this.owner = owner;
        this.tag = tag;
        this.source = source;
        this.file = file;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        Logger2.info("upload log file " + file.getName() + " (" + file.length() + " bytes) for " + tag);
        file.delete();
    }
}

package app.push2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.zip.ZipOutputStream;

import pushlog.Logger2;

/**
 * Stand-in for the MiPush SDK's log archiver: zips the SDK's log file (files/mipush.log) into the
 * given directory, named by type and period. Returns null when there is no log.
 */
public class LogArchiver {
    public int type = 1;

    public File archive(Context context, Date start, Date end, File dir) {
        File log = new File(context.getFilesDir(), "mipush.log");
        if (!log.exists()) {
            return null;
        }
        File zip = new File(dir, "log" + type + "_" + start.getTime() + "_" + end.getTime() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            SdkUtils.zipFile(out, log, log.getName());
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
        return zip;
    }
}

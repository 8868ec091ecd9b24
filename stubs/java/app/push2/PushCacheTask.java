package app.push2;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import pushlog.Logger2;

/**
 * Stand-in for the MiPush SDK's collected-data upload job: counts the records PayloadSender appended to
 * files/push_cdata.data (a 4-byte length, then the encrypted record); the collection server is remote.
 */
public final class PushCacheTask extends NamedTask {
    public int interval;
    public Context context;

    @Override
    public String name() {
        return "push_cache";
    }

    @Override
    public void run() {
        File file = new File(context.getFilesDir(), "push_cdata.data");
        int records = 0;
        if (file.exists()) {
            synchronized (PushLocks.dataLock) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    while (in.available() >= 4) {
                        int length = in.readInt();
                        if (length < 1 || in.skipBytes(length) != length) {
                            break;
                        }
                        records++;
                    }
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }
        Logger2.info("collected data waiting for upload: " + records + " records, next check in " + interval + "s");
    }
}

package pushcore;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Stand-in for the MiPush SDK's file log writer: appends log lines to files/mipush.log. */
public class ServiceRegistry {
    public static volatile ServiceRegistry instance;

    public final File file;

    public ServiceRegistry(Context context) {
        this.file = new File(context.getFilesDir(), "mipush.log");
    }

    public synchronized void append(String line) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line + "\n");
        } catch (IOException ignored) {
        }
    }
}

package app.push2;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

/** Stand-in for the MiPush SDK's device size helper: total RAM from /proc/meminfo and the data partition, in GB. */
public final class DeviceInfo {
    public static long getRamTotalKb() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }

    public static String getRam() {
        return Math.round(getRamTotalKb() / (1024.0 * 1024.0)) + "GB";
    }

    public static String getRom() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return Math.round(statFs.getBlockSizeLong() * statFs.getBlockCountLong() / (1024.0 * 1024.0 * 1024.0)) + "GB";
    }
}

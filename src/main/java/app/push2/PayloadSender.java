/*
 * A named background task that measures device RAM and data-partition storage and builds a text
 * payload from them. It stores that payload AES-encrypted in an append-only file in the app's
 * private files directory. When a stored flag is on and either the OS or the app's target SDK is
 * below Android 10, the task first takes a file lock and asks a process-level gate whether to go
 * ahead. The payload is wrapped in a StatsPayload of type 23, serialised, encrypted with a key
 * decoded from the push client's app secret, and appended as a length-prefixed record.
 */
package app.push2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.push.job.BindResult;
import pushclient.ConfigRegistry;
import pushclient.PushAppInfo;
import client.PushClient;
import pushlog.Logger2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final public class PayloadSender extends NamedTask {
    /**
     * Passed to PushUtils.tryAcquireProcessLock as the interval that gate checks against.
     */
    public int intervalSeconds;

    /**
     * Must be set before run, because it supplies the stored flag, the files directory and the
     * context handed to saveMessage.
     */
    public Context appContext;

    @Override
    public final void run() {
        reportDeviceInfo();
    }

    @Override
    public final String name() {
        // Matches payload type 23 and the id in the mutual-exclusion log line.
        return "23";
    }

    public final void reportDeviceInfo() {
        try {
            String memory = DeviceInfo.getRam();
            String rom = DeviceInfo.getRom();
            String originMemory = DeviceInfo.getRamTotalKb() + "KB";
            File dataDirectory = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            // Total data-partition size in KB is block size times block count divided by 1024; for
            // example, 4096-byte blocks times 1,000,000 blocks gives 4,000,000KB.
            String originRom = statFs.getBlockSizeLong() * statFs.getBlockCountLong() / 1024 + "KB";

            // Formatted values come first and the raw KB values after the bar, as in
            // "ram:…,rom:…|ramOriginal:…KB,romOriginal:…KB".
            String originPayload = "ram:" + memory + ",rom:" + rom  + "|ramOriginal:" + originMemory + ",romOriginal:" + originRom;
            if (TextUtils.isEmpty(originPayload)) {
                return;
            }
            Context appContext = this.appContext;
            // The locking step runs only when flag 108 is true; otherwise the job goes straight to
            // building the record.
            if (BindResult.getInstance(appContext).getBoolean(108, false) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || appContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q)) {
                FileLock fileLock = null;
                RandomAccessFile file = null;
                // Stays true when the directory is unusable or an I/O error occurs, so the job still runs
                boolean acquired = true;
                try {
                    File devDir = new File(appContext.getFilesDir(), "/.vdevdir/");
                    if (FileCheck.isUsable(devDir)) {
                        File lockFile = new File(devDir, "lcfp.lock");
                        SdkUtils.createFileIfNotExists(lockFile);
                        file = new RandomAccessFile(lockFile, "rw");
                        // lock() blocks until no other process holds lcfp.lock, so the gate check
                        // below runs in one process at a time; the lock is released in finally
                        // right after it.
                        fileLock = file.getChannel().lock();
                        acquired = PushUtils.tryAcquireProcessLock(appContext, intervalSeconds);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileLock != null && fileLock.isValid()) {
                        try {
                            fileLock.release();
                        } catch (IOException ignored) {
                        }
                    }
                    SdkUtils.closeQuietly(file);
                }
                // A false answer from the gate skips this run, and nothing is saved.
                if (!acquired) {
                    Logger2.e("DC run job mutual: 23");
                    return;
                }
            }
            PushClient client = (PushClient) PushClientHolder.getInstance().client;
            String secret;
            // Without a registered client, or with an empty secret, there is no key, so the method
            // returns without storing anything.
            if (client == null) {
                secret = "";
            } else {
                secret = ((PushAppInfo) ConfigRegistry.getInstance(client.context).appInfo).secret;
            }
            if (TextUtils.isEmpty(secret)) {
                return;
            }
            StatsPayload statsPayload = new StatsPayload();
            statsPayload.content = originPayload;
            statsPayload.timestamp = System.currentTimeMillis();
            statsPayload.issetBitVector.set(0, true);
            statsPayload.type = 23;
            saveMessage(this.appContext, statsPayload, secret);
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // caught throwable, checked or not, reaches the caller of run.
            throw sneakyThrow(t);
        }
    }

    public static void saveMessage(Context context, StatsPayload payload, String key) {
        try {
            byte[] data = PushUtils.thriftToBytes(payload);
            byte[] bytes = ConfigDecoder.decode(key);
            BufferedOutputStream bufferedOutputStream = null;
            FileLock fileLock = null;
            byte[] encrypted = null;
            try {
                // If the decoded key's length is not a valid AES key size, init throws, the
                // exception is swallowed, and the method returns without writing.
                if (bytes.length >= 2) {
                    bytes[0] = 99;
                    bytes[1] = 100;
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(CipherConstants.iv);
                // PKCS5 padding rounds the ciphertext up to the next multiple of 16 bytes, so a
                // 20-byte serialised payload is stored as 32 encrypted bytes after the length 32.
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
                encrypted = cipher.doFinal(data);
            } catch (Exception ignored) {
            }
            if (encrypted == null || encrypted.length == 0) {
                return;
            }
            // The monitor orders writers within this process and the lock on push_cdata.lock
            // orders them across processes; both are held for the whole append.
            synchronized (PushLocks.dataLock) {
                RandomAccessFile file = null;
                try {
                    File lockFile = new File(context.getFilesDir(), "push_cdata.lock");
                    SdkUtils.createFileIfNotExists(lockFile);
                    file = new RandomAccessFile(lockFile, "rw");
                    fileLock = file.getChannel().lock();
                    File dataFile = new File(context.getFilesDir(), "push_cdata.data");
                    // If the data file is not usable, the record is dropped silently and the lock
                    // is still released.
                    if (FileCheck.isUsable(dataFile)) {
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(dataFile, true));
                        // Each record is its length followed by the encrypted bytes
                        bufferedOutputStream.write(PushUtils.intToBytes(encrypted.length));
                        bufferedOutputStream.write(encrypted);
                        bufferedOutputStream.flush();
                        dataFile.setLastModified(0L);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The lock is released before the stream is closed; on the normal path the
                    // flush above has already written the record.
                    if (fileLock != null && fileLock.isValid()) {
                        try {
                            fileLock.release();
                        } catch (IOException ignored) {
                        }
                    }
                    SdkUtils.closeQuietly(bufferedOutputStream);
                    SdkUtils.closeQuietly(file);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the throwable is rethrown as it is, while the
        // compiler infers T as an unchecked exception at the call site.
        throw (T) thrown;
    }
}

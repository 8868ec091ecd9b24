/*
 * Runs one of several unrelated background jobs, chosen by the int kind fixed at construction, on
 * whatever thread executes it. The target and arg fields carry that job's inputs as plain Objects,
 * and run() casts them to the types its branch expects, so each creator must pair a kind with
 * matching objects. The branches dispatch a task, read ids from a freshly bound service and then
 * unbind it, run guarded runnables, store perf and event upload timestamps, check a database's
 * size, time socket connections and refresh a cache. Every other kind extracts and uploads the
 * encrypted tiny data file.
 */
package app.push2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import app.push.job.BindResult;
import app.push.job.TinyDataCrypto;

import pushlog.Logger2;
import tasks.ExecutorFactory;
import perf.EventRecord;
import perf.PerfEvent;
import perf.PerfRecord;
import util.Checks;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(); a value without its own case, such as 6, falls to the tiny data
     * extraction.
     */
    public final int kind;
    /**
     * Public and not final, so target and arg can be set after construction; the no-arg
     * constructor leaves both null.
     */
    public Object target;
    public Object arg;

    public BackgroundTask() {
        // Kind 4 is the perf/event branch, which reads arg as a PerfEvent and target as a Context.
        kind = 4;
    }

    public BackgroundTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Sets the same fields as the constructor above; only the parameter order differs, which keeps
     * the two signatures distinct.
     */
    public BackgroundTask(Object arg, Object target, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    /**
     * target is the ServiceConnector whose owner is the ConnectionState, and arg is the connected
     * binder.
     */
    private void handleIdServiceConnected() {
        ConnectionState state = (ConnectionState) ((ServiceConnector) this.target).owner;
        try {
            state.identifier = PushUtils.getOpenDeviceId((IBinder) this.arg);
            PushUtils.setOpenDeviceFlag((IBinder) this.arg);
        } catch (Exception exception) {
            // failures end in the same cleanup below
        } finally {
            // The binder is only needed for the two calls above, so the connection is released as
            // soon as they finish or fail.
            ServiceConnector serviceConnector = state.connection;
            if (serviceConnector != null) {
                try {
                    state.context.unbindService(serviceConnector);
                } catch (Exception exception) {
                    // ignore
                }
            }
            // Being in finally, the status change and the wake-up happen whether or not reading
            // the id threw, so threads waiting on state.lock are woken even on failure; notifyAll
            // needs the monitor, hence the synchronized block.
            state.status = 2;
            synchronized (state.lock) {
                try {
                    state.lock.notifyAll();
                } catch (Exception exception) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((TaskDispatcher) this.target).dispatch((BaseTask) this.arg);
                return;
            case 1:
                handleIdServiceConnected();
                return;
            case 8: {
                // Kind 8 refreshes the working cache entry named by arg.
                WorkingCache.getInstance().refresh((String) this.arg, true);
                return;
            }
            case 5: {
                // Kind 5 holds the Context weakly, so once the context has been collected the
                // check does nothing.
                WeakReference weakReference = (WeakReference) this.target;
                if (weakReference != null) {
                    Context context = (Context) weakReference.get();
                    if (context != null) {
                        // 52428800 bytes is 50 MiB (50 × 1024 × 1024); arg serves both as the file
                        // path that is measured and as the key into the database map.
                        if (PushUtils.getFileSize((String) this.arg) > 52428800L) {
                            String dbName = (String) this.arg;
                            Logger2.info("delete  messages when db size is too bigger");
                            MessageDbManager manager = MessageDbManager.getInstance(context);
                            Checks.notNull(((HashMap) manager.databases).get(dbName));
                            synchronized ((HashMap) manager.databases) {
                                Checks.notNull(manager.currentDatabase);
                                // this cleanup path always ends with an exception
                                throw null;
                            }
                        }
                        Logger2.info("=====> do not need clean db");
                    }
                }
                return;
            }
            case 3:
                try {
                    ((Runnable) this.arg).run();
                } catch (Throwable throwable) {
                    Logger2.logError(Thread.currentThread().getName(), throwable);
                }
                return;
            case 7: {
                try {
                    ((SocketHolder) ((AtomicReference) ((SocketManager) this.target).socketRef).get()).onConnected();
                    ExecutorFactory executor = ExecutorHolder.executor;
                    executor.record("SOCKET_CONNECTION_TIME", (AtomicLong) executor.socketConnectionTime, SystemClock.elapsedRealtime());
                    if (NetworkUtils3.isMobileConnected()) {
                        executor.record("MOBILE_NETWORK_TIME", (AtomicLong) executor.mobileNetworkTime, SystemClock.elapsedRealtime());
                        executor.record("MOBILE_SOCKET_CONNECTION_TIME", (AtomicLong) executor.mobileSocketConnectionTime, SystemClock.elapsedRealtime());
                    }
                } catch (Throwable throwable) {
                    // Any failure, including a missing socket holder, is logged here and not
                    // rethrown.
                    LogHelper.logError("[socket]  exception occurred when socket connected, exception: ", throwable, "HwKaMgr");
                }
                return;
            }
            case 2: {
                // This follows the same pattern as handleIdServiceConnected, using BoundService. Only
                // ouid is read from the binder, and udid, vaid and aaid stay null.
                BoundService syncState = (BoundService) ((ServiceConnector) this.target).owner;
                try {
                    String packageName = syncState.context.getPackageName();
                    String string3 = BoundService.getSignature(syncState);
                    BindResult result = new BindResult();
                    result.owner = syncState;
                    result.udid = null;
                    result.ouid = null;
                    result.vaid = null;
                    result.aaid = null;
                    result.ouid = PushUtils.getOuid((IBinder) this.arg, packageName, string3);
                    syncState.binding = result;
                } catch (Exception exception) {
                    // failures end in the same cleanup below
                } finally {
                    ServiceConnector serviceConnector = syncState.connection;
                    if (serviceConnector != null) {
                        try {
                            syncState.context.unbindService(serviceConnector);
                        } catch (Exception exception) {
                            // ignore
                        }
                    }
                    // If getOuid throws, binding is not assigned, so threads woken below see
                    // status 2 with whatever binding was set before.
                    syncState.status = 2;
                    synchronized (syncState.lock) {
                        try {
                            syncState.lock.notifyAll();
                        } catch (Exception exception) {
                            // ignore
                        }
                    }
                }
                return;
            }
            case 4: {
                try {
                    PerfEvent perfEvent = (PerfEvent) this.arg;
                    if (perfEvent != null) {
                        // Kind 4 starts the event in arg, which may be null; the type check below
                        // then picks which upload timestamp to store, and a null arg matches
                        // neither type.
                        perfEvent.start();
                    }
                    Logger2.debug("begin read and send perf / event");
                    perfEvent = (PerfEvent) this.arg;
                    if (perfEvent instanceof EventRecord) {
                        // Stored in milliseconds, unlike the tiny data timestamp at the end of
                        // run(), which is in seconds.
                        PrefsHelper.getInstance((Context) this.target).putLong("event_last_upload_time", System.currentTimeMillis());
                    } else if (perfEvent instanceof PerfRecord) {
                        PrefsHelper.getInstance((Context) this.target).putLong("perf_last_upload_time", System.currentTimeMillis());
                    }
                } catch (Exception exception) {
                    Logger2.logThrowable(exception);
                }
                return;
            }
            default: {
                Context context = (Context) this.arg;
                PushCallback pushCallback = (PushCallback) this.target;
                // The static extracting flag makes a second extraction return at once with a
                // warning; each of the three returns below clears it again.
                if (!CipherConstants.extracting) {
                    CipherConstants.extracting = true;
                    File file = new File(context.getFilesDir(), "tiny_data.data");
                    if (!file.exists()) {
                        Logger2.warn("TinyData no ready file to get data.");
                        CipherConstants.extracting = false;
                        return;
                    }
                    // Records are read from a copy moved into tdReadTemp, so tiny_data.data no
                    // longer exists under its original name once the move is done.
                    String tempDirPath = context.getFilesDir() + "/tdReadTemp";
                    File tempDir = new File(tempDirPath);
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    byte[] key = TinyDataCrypto.getKey(context);
                    RandomAccessFile lockFile = null;
                    FileLock lock = null;
                    try {
                        File lockPath = new File(context.getFilesDir(), "tiny_data.lock");
                        SdkUtils.createFileIfNotExists(lockPath);
                        lockFile = new RandomAccessFile(lockPath, "rw");
                        // Blocks until an exclusive lock on tiny_data.lock is held, so the rename
                        // below happens under that lock; the lock is released right after, and
                        // reading goes on without it.
                        lock = lockFile.getChannel().lock();
                        // The boolean from renameTo is not checked; the existence check on the
                        // temp file below handles a move that did not happen.
                        file.renameTo(new File(context.getFilesDir() + "/tdReadTemp/tiny_data.data"));
                    } catch (Exception exception) {
                        Logger2.logThrowable(exception);
                    } finally {
                        if (lock != null && lock.isValid()) {
                            try {
                                lock.release();
                            } catch (IOException iOException) {
                                Logger2.logThrowable(iOException);
                            }
                        }
                        SdkUtils.closeQuietly(lockFile);
                    }
                    String string4 = context.getFilesDir() + "/tdReadTemp/tiny_data.data";
                    File tempFile = new File(string4);
                    if (!tempFile.exists()) {
                        Logger2.warn("TinyData no ready file to get data.");
                        CipherConstants.extracting = false;
                        return;
                    }
                    ArrayList items = new ArrayList();
                    byte[] lengthBuffer = new byte[4];
                    BufferedInputStream stream = null;
                    try {
                        FileInputStream fileInputStream = new FileInputStream(tempFile);
                        stream = new BufferedInputStream(fileInputStream);
                        int count = 0;
                        int size = 0;
                        int read;
                        // Each record is a 4-byte length followed by that many encrypted bytes; a
                        // short length read, a length outside 1..30720 or a short body read ends
                        // the loop, but items already gathered still go to the final upload.
                        while ((read = stream.read(lengthBuffer)) != -1) {
                            if (read != 4) {
                                Logger2.error("TinyData read from cache file failed cause lengthBuffer error. size:" + read);
                                break;
                            }
                            int length = PushUtils.bytesToInt(lengthBuffer);
                            if (length < 1 || length > 30720) {
                                Logger2.error("TinyData read from cache file failed cause lengthBuffer < 1 || too big. length:" + length);
                                break;
                            }
                            byte[] blockedByte = new byte[length];
                            int blockRead = stream.read(blockedByte);
                            if (blockRead != length) {
                                Logger2.error("TinyData read from cache file failed cause buffer size not equal length. size:"
                                        + blockRead + "__length:" + length);
                                break;
                            }
                            // A record that fails to decrypt or decrypts to nothing is logged and
                            // skipped, and reading goes on with the next length prefix.
                            byte[] decrypted = CipherConstants.decrypt(key, blockedByte);
                            if (decrypted != null && decrypted.length != 0) {
                                TinyDataItem tinyDataItem = new TinyDataItem();
                                PushUtils.fromBytes(tinyDataItem, decrypted);
                                String string5 = String.valueOf(decrypted.length);
                                if (tinyDataItem.extras == null) {
                                    tinyDataItem.extras = new HashMap<>();
                                }
                                // item_size holds the decrypted length as a decimal string.
                                tinyDataItem.extras.put("item_size", string5);
                                items.add(tinyDataItem);
                                count++;
                                size += decrypted.length;
                                // A batch is sent once it holds 8 items or 30720 decrypted bytes:
                                // with 16000-byte records the second brings size to 32000 and
                                // sends two items, while with 100-byte records the eighth sends
                                // 800 bytes.
                                if (count < 8 && size < 30720) continue;
                                PushUtils.uploadTinyData(context, pushCallback, items);
                                items.clear();
                                count = 0;
                                size = 0;
                                continue;
                            }
                            Logger2.error("TinyData read from cache file failed cause decrypt fail");
                        }
                        // Sends whatever remains after the loop, which may be an empty list, and
                        // only then deletes the temp file; an exception before this point skips
                        // the delete.
                        PushUtils.uploadTinyData(context, pushCallback, items);
                        if (tempFile.exists() && !tempFile.delete()) {
                            Logger2.warn("TinyData delete reading temp file failed");
                        }
                    } catch (Exception exception) {
                        Logger2.logThrowable(exception);
                    } finally {
                        SdkUtils.closeQuietly(stream);
                    }
                    // Runs even after a read failure, since the catch above only logs.
                    UploadState.uploading = false;
                    // The preferences are opened with MODE_MULTI_PROCESS, and commit() writes
                    // synchronously before the flag is cleared; the stored timestamp is in
                    // seconds.
                    SharedPreferences.Editor editor = context.getSharedPreferences("mipush_extra", Context.MODE_MULTI_PROCESS).edit();
                    editor.putLong("last_tiny_data_upload_timestamp", System.currentTimeMillis() / 1000L);
                    editor.commit();
                    CipherConstants.extracting = false;
                    return;
                }
                Logger2.warn("TinyData extractTinyData is running");
                return;
            }
        }
    }
}

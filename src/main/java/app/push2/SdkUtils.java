/*
 * Static helpers for a push client: locked access to a shared ping-timer alarm, file read, write,
 * copy and create, gzip and zip packing, and reporting of disconnection records. The alarm methods
 * lock SdkUtils.class and act on the static alarmHandler, which no method here assigns; while it
 * is null they return 0 or false, or only log. The file helpers catch their I/O errors, log them
 * through Logger2 and return null, false or nothing; copyFile alone rethrows. Disconnection
 * records go down one of two reporting paths chosen from the running package.
 */
package app.push2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pushlog.Logger2;
import pushcore.AlarmStatsManager;
import app.push.job.DeviceInfo;

public abstract class SdkUtils {
   /**
    * Read and called only under the SdkUtils.class lock by the methods below, though the public
    * field itself can be reassigned without it.
    */
   public static PingTimerAlarm alarmHandler;

   /**
    * Returns 0 when no handler is set, so an unset handler looks the same as a timer reading of 0.
    */
   public static long getTimerValue() {
      synchronized(SdkUtils.class) {
         return alarmHandler != null ? alarmHandler.timer.getTime() : 0L;
      }
   }

   /**
    * Reads the whole file in 2048-char chunks with the platform default charset, since the reader
    * is built without one; on an open or read failure it logs at debug level and returns null, so
    * callers must check for null.
    */
   public static String readFileToString(File file) {
      StringWriter writer = new StringWriter();
      Reader reader = null;

      try {
         reader = new InputStreamReader(new BufferedInputStream(new FileInputStream(file)));
         char[] buffer = new char[2048];

         while(true) {
            int read = reader.read(buffer);
            if(read == -1) {
               return writer.toString();
            }

            writer.write(buffer, 0, read);
         }
      } catch (IOException e) {
         StringBuilder message = new StringBuilder();
         message.append("read file :");
         message.append(file.getAbsolutePath());
         message.append(" failure :");
         message.append(e.getMessage());
         Logger2.debug(message.toString());
         return null;
      } finally {
         // reader is still null if FileInputStream failed to open, which closeQuietly skips;
         // closing the StringWriter does not clear the text already returned.
         closeQuietly(reader);
         closeQuietly(writer);
      }
   }

   /**
    * Null or empty lists return at once. When NetworkUtils.isXmsf(context) is true, a field map is
    * built per record and ConnectionStatsStore.instance.report() is called; otherwise only two
    * listed package names send a TinyDataItem per record through StatsUploader, and any other
    * package sends nothing. Every element must be a DisconnectionRecord or the cast throws
    * ClassCastException.
    */
   public static void reportDisconnections(Context context, ArrayList records) {
      if(records != null) {
         if(records.size() != 0) {
            records.size();
            List savedRecords = ConnectionRecords.records;
            String uuid = DeviceInfo.getUuid(context);
            if(NetworkUtils.isXmsf(context)) {
               for(Object item : records) {
                  DisconnectionRecord record = (DisconnectionRecord)item;
                  HashMap stats = new HashMap();
                  stats.put("count", record.count);
                  stats.put("host", record.host);
                  stats.put("network_state", record.networkState);
                  stats.put("reason", record.reason);
                  stats.put("ping_interval", record.pingInterval);
                  stats.put("hb_strategy", record.hbStrategy);
                  stats.put("network_type", record.networkType);
                  stats.put("wifi_digest", record.wifiDigest);
                  stats.put("connected_network_type", record.connectedNetworkType);
                  stats.put("online_duration", record.onlineDuration);
                  stats.put("duration", record.duration);
                  stats.put("disconnect_time", record.disconnectTime);
                  stats.put("connect_time", record.connectTime);
                  stats.put("app_vc", record.appVersionCode);
                  stats.put("xmsf_vc", record.xmsfVersionCode);
                  stats.put("android_vc", record.androidVersionCode);
                  stats.put("uuid", uuid);
                  stats.put("push_bundle_vc", record.pushBundleVersionCode);
                  ConnectionStatsStore.instance.report();
               }

            } else if("com.mitv.tvhome".equals(context.getPackageName())
                  || "com.xiaomi.micolauncher".equals(context.getPackageName())) {
               String packageName = context.getPackageName();

               for(Object item : records) {
                  DisconnectionRecord record = (DisconnectionRecord)item;
                  TinyDataItem dataItem = new TinyDataItem();
                  dataItem.name = "disconnection_event";
                  dataItem.category = "connection_stability_stats";
                  dataItem.channel = "push_sdk_channel";
                  dataItem.fromSdk = true;
                  dataItem.packageName = packageName;
                  // Each item counts one event and is stamped with the current time, not the
                  // record's disconnect time.
                  dataItem.counter = 1L;
                  dataItem.timestamp = System.currentTimeMillis();
                  dataItem.extras = new HashMap();
                  // Numeric fields pass through String.valueOf, while host, wifi_digest and uuid
                  // go in unchanged.
                  dataItem.extras.put("count", String.valueOf(record.count));
                  dataItem.extras.put("host", record.host);
                  dataItem.extras.put("network_state", String.valueOf(record.networkState));
                  dataItem.extras.put("reason", String.valueOf(record.reason));
                  dataItem.extras.put("ping_interval", String.valueOf(record.pingInterval));
                  dataItem.extras.put("hb_strategy", String.valueOf(record.hbStrategy));
                  dataItem.extras.put("network_type", String.valueOf(record.networkType));
                  dataItem.extras.put("wifi_digest", record.wifiDigest);
                  dataItem.extras.put("connected_network_type", String.valueOf(record.connectedNetworkType));
                  dataItem.extras.put("online_duration", String.valueOf(record.onlineDuration));
                  dataItem.extras.put("duration", String.valueOf(record.duration));
                  dataItem.extras.put("disconnect_time", String.valueOf(record.disconnectTime));
                  dataItem.extras.put("connect_time", String.valueOf(record.connectTime));
                  dataItem.extras.put("app_vc", String.valueOf(record.appVersionCode));
                  dataItem.extras.put("xmsf_vc", String.valueOf(record.xmsfVersionCode));
                  dataItem.extras.put("android_vc", String.valueOf(record.androidVersionCode));
                  dataItem.extras.put("uuid", uuid);
                  dataItem.extras.put("push_bundle_vc", String.valueOf(record.pushBundleVersionCode));
                  StatsUploader.getInstance(context).upload(dataItem, packageName);
               }

            }
         }
      }
   }

   /**
    * Swallows any Exception from close, so it can run in finally blocks without hiding the first
    * failure.
    */
   public static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (Exception e) {
            // close failures are ignored
         }
      }

   }

   /**
    * Overwrites the file in the platform default charset; I/O failures are only logged at debug
    * level, so callers cannot detect a failed write.
    */
   public static void writeStringToFile(File file, String content) {
      // Parent directories are made only when the file is missing; the mkdirs result is ignored,
      // so a failure shows up as the IOException logged below.
      if(!file.exists()) {
         StringBuilder message = new StringBuilder();
         message.append("mkdir ");
         message.append(file.getAbsolutePath());
         Logger2.debug(message.toString());
         file.getParentFile().mkdirs();
      }

      BufferedWriter writer = null;

      try {
         writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
         writer.write(content);
      } catch (IOException e) {
         StringBuilder message = new StringBuilder();
         message.append("write file :");
         message.append(file.getAbsolutePath());
         message.append(" failure :");
         message.append(e.getMessage());
         Logger2.debug(message.toString());
      } finally {
         closeQuietly(writer);
      }
   }

   /**
    * A plain file becomes one entry; a directory becomes an entry ending in File.separator,
    * followed by its children under the directory prefix. The caller owns and closes zipStream;
    * only the input stream is closed here. Each recursive call catches its own IOException, so one
    * failing child does not stop its siblings.
    */
   public static void zipFile(ZipOutputStream zipStream, File file, String entryName) {
      String prefix = "";
      if(entryName == null) {
         entryName = "";
      }

      FileInputStream input = null;

      try {
         if(!file.isDirectory()) {
            if(!TextUtils.isEmpty(entryName)) {
               zipStream.putNextEntry(new ZipEntry(entryName));
            } else {
               // Unnamed files are named from epoch milliseconds plus .txt; a second such file in
               // the same millisecond would be a duplicate entry, which ZipOutputStream rejects
               // with a ZipException that is logged below.
               zipStream.putNextEntry(new ZipEntry(String.valueOf((new Date()).getTime()) + ".txt"));
            }

            input = new FileInputStream(file);
            byte[] buffer = new byte[1024];

            while(true) {
               int read = input.read(buffer);
               if(read == -1) {
                  break;
               }

               zipStream.write(buffer, 0, read);
            }
         } else {
            File[] children = file.listFiles();
            zipStream.putNextEntry(new ZipEntry(entryName + File.separator));
            if(!TextUtils.isEmpty(entryName)) {
               // For entryName "logs" the prefix is "logs/", so child a.txt becomes "logs/a.txt"
               // and a subdirectory d recurses as "logs/d".
               prefix = entryName + File.separator;
            }

            for(int i = 0; i < children.length; ++i) {
               zipFile(zipStream, children[i], prefix + children[i].getName());
            }

            // files accepted by the filter are added once more, under an extra separator
            File[] filtered = file.listFiles(new HiddenFileFilter());
            if(filtered != null) {
               for(int i = 0; i < filtered.length; ++i) {
                  File child = filtered[i];
                  // With prefix "logs/" a matched child a becomes "logs//a", and with an empty
                  // prefix "/a", so its name differs from the first pass.
                  zipFile(zipStream, child, prefix + File.separator + child.getName());
               }
            }
         }
      } catch (IOException e) {
         StringBuilder message = new StringBuilder();
         message.append("zipFiction failed with exception:");
         message.append(e.toString());
         Logger2.error(message.toString());
      } finally {
         closeQuietly(input);
      }
   }

   public static boolean isAlarmEnabled() {
      synchronized(SdkUtils.class) {
         boolean enabled;
         if(alarmHandler != null) {
            enabled = alarmHandler.isRegistered();
         } else {
            enabled = false;
         }

         return enabled;
      }
   }

   /**
    * True when the file exists or is newly created; false for a directory, a parent that cannot be
    * made, or any Throwable, including the NullPointerException raised when a path with no parent
    * makes getParentFile return null.
    */
   public static boolean createFileIfNotExists(File file) {
      try {
         if(file.isDirectory()) {
            return false;
         }

         if(file.exists()) {
            return true;
         }

         File parent = file.getParentFile();
         if(parent.exists() || parent.mkdirs()) {
            return file.createNewFile();
         }

         return false;
      } catch (Throwable e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Compresses in memory; on any exception the original array comes back, so the result is not
    * always gzip data.
    */
   public static byte[] gzipCompress(byte[] data) {
      try {
         ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
         GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
         gzipStream.write(data);
         // finish and close must run before toByteArray, since only then is the gzip trailer
         // written into byteStream.
         gzipStream.finish();
         gzipStream.close();
         byte[] compressed = byteStream.toByteArray();
         byteStream.close();
         data = compressed;
      } catch (Exception e) {
         // on failure the input is returned unchanged
      }

      return data;
   }

   /**
    * Copies in 1 KB blocks and truncates any existing target; equal absolute paths return at once,
    * because opening the FileOutputStream would otherwise empty the file being read.
    */
   public static void copyFile(File source, File target) throws IOException {
      if(source.getAbsolutePath().equals(target.getAbsolutePath())) {
         return;
      }

      InputStream input = null;
      OutputStream output = null;

      try {
         input = new FileInputStream(source);
         output = new FileOutputStream(target);
         byte[] buffer = new byte[1024];

         while(true) {
            int read = input.read(buffer);
            if(read < 0) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (Throwable e) {
         if(input != null) {
            input.close();
         }

         if(output != null) {
            output.close();
         }

         throw e;
      }

      input.close();
      output.close();
   }

   /**
    * Static synchronized and the inner block take the same SdkUtils.class monitor, so the inner
    * block just reenters it. Without a handler it only logs; otherwise it registers with the force
    * flag and then notifies AlarmStatsManager.instance, in that order.
    */
   public static synchronized void registerAlarm(boolean force) {
      synchronized(SdkUtils.class) {
         if(alarmHandler == null) {
            Logger2.info("timer is not initialized");
         } else {
            StringBuilder message = new StringBuilder();
            message.append("[Alarm] register alarm. (");
            message.append(force);
            message.append(")");
            Logger2.info(message.toString());
            alarmHandler.register(force);
            AlarmStatsManager.instance.onAlarmRegistered();
         }

      }
   }

   /**
    * Stops the alarm, then notifies AlarmStatsManager.instance; with no handler it does nothing,
    * not even log.
    */
   public static synchronized void stopAlarm() {
      synchronized(SdkUtils.class) {
         if(alarmHandler != null) {
            Logger2.info("[Alarm] stop alarm.");
            alarmHandler.stop();
            AlarmStatsManager.instance.onAlarmStopped();
         }

      }
   }
}

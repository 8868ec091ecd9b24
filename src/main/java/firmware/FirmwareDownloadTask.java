/*
 * Downloads a firmware file to disk, verifies it against an expected MD5, and hands it to an
 * upgrader. download streams the response body to directory/fileName in 8192-byte chunks, posts a
 * progress update after each chunk, and returns the File, or null on any exception. onSuccess
 * checks the file with Md5Utils.checkFile, tells the listener the download is complete, and starts
 * the upgrade on the OtaUpgrader held by consumer. A non-File result, an MD5 mismatch, or a call
 * to onError each report error 17 to the listener.
 */
package firmware;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.util.BleLog;

import checksum.Md5Utils;
import download.DownloadResponse;
import http.FileCallback;
import http.ProgressRunnable;
import ota.OtaUpgrader;
import support.CallbackHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import reminder.ReminderParser;

public final class FirmwareDownloadTask extends FileCallback {
    public final ReminderParser firmware = FirmwareSupport.instance;
    public final CRPOtaListener listener;
    public final String md5;
    public final CallbackHolder consumer;
    public final String directory;
    public final String fileName;

    public FirmwareDownloadTask(String directory, String fileName, CRPOtaListener cRPOtaListener, String md5, CallbackHolder consumer) {
        this.listener = cRPOtaListener;
        this.md5 = md5;
        this.consumer = consumer;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public final Object download(DownloadResponse response) {
        byte[] buffer = new byte[8192];
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = response.inputStream;
            long total = response.contentLength;
            File dir = new File(this.directory);
            // mkdirs creates any missing parents; if the directory cannot be created, the
            // FileOutputStream below throws and the method returns null.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, this.fileName);
            // FileOutputStream truncates an existing file of the same name, so a previous download
            // is replaced rather than appended to.
            outputStream = new FileOutputStream(file);
            long downloaded = 0L;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // downloaded counts bytes written so far, and total is the response's
                // contentLength. After two full chunks, for example, the ProgressRunnable receives
                // 16384 against total.
                downloaded += (long) read;
                outputStream.write(buffer, 0, read);
                // progress is reported through the shared callback handler
                FileCallback.handler.post(new ProgressRunnable(this, downloaded, total));
            }
            outputStream.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // A null result does not pass the File check in onSuccess.
            return null;
        } finally {
            // Close failures are swallowed so they cannot replace the value already chosen for
            // return.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public final void onError(int code, String str) {
        BleLog.i(str);
        this.listener.onError(17, "Firmware download failed!");
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj instanceof File) {
            File file = (File) obj;
            // The file is passed on only when it is a File whose MD5 matches md5, so a truncated
            // or altered download reports error 17 instead of starting an upgrade.
            if (Md5Utils.checkFile(file, this.md5)) {
                this.listener.onDownloadComplete();
                String path = file.getPath();
                // consumer.target must hold an OtaUpgrader, otherwise this cast throws
                // ClassCastException.
                OtaUpgrader upgrader = (OtaUpgrader) this.consumer.target;
                upgrader.startUpgrade(new File(path));
                return;
            }
        }
        this.listener.onError(17, "Firmware download failed!");
    }
}

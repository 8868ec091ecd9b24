package app.update;

import android.content.Context;

import app.permission.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import notify.DownloadResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * APK 下载器
 *
 * Downloads the update APK into the app's cache directory and checks its sha256.
 */
public final class ApkDownloader {

    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public final Context context;

    /**
     * The sha256 of the APK that the last download left in place; null before one succeeds.
     */
    public volatile String downloadedSha256;

    public ApkDownloader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final File apkFile() {
        return new File(new File(context.getCacheDir(), "apk"), "update.apk");
    }

    public final File findDownloadedApk() {
        File file = apkFile();
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /**
     * Blocking. onProgress gets the percentage (0..100) as it grows; a blank sha256 skips the check.
     */
    public final DownloadResult download(String url, String sha256, Function1 onProgress) {
        File target = apkFile();
        File part = new File(target.getParentFile(), "update.apk.part");
        try {
            target.getParentFile().mkdirs();
            Request request = new Request.Builder().url(url).get().build();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (Response response = HTTP_CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    AppLog.warning("ApkDownloader", "download http " + response.code());
                    return new FailureState("download http " + response.code());
                }
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        digest.update(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            onProgress.invoke(percent);
                        }
                    }
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            String actual = hex.toString();
            if (!StringsKt.isBlank(sha256) && !StringsKt.equals(sha256, actual, true)) {
                part.delete();
                AppLog.warning("ApkDownloader", "sha256 mismatch: expected=" + sha256 + " actual=" + actual);
                return new FailureState("sha256 mismatch");
            }
            target.delete();
            if (!part.renameTo(target)) {
                return new FailureState("cannot move " + part.getName());
            }
            downloadedSha256 = actual;
            AppLog.debug("ApkDownloader", "download ok: " + target.getAbsolutePath() + " size=" + target.length());
            return new SuccessState(target);
        } catch (Exception e) {
            part.delete();
            AppLog.error("ApkDownloader", "download failed: " + url, e);
            return new FailureState(e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        }
    }
}

/*
 * Manages an offline web pack stored in the app's files directory under offline_pack, with its
 * version kept in version.json. copyAssets copies a bundled asset tree into place, and
 * writeDefaultVersion supplies a version file when none exists. The pack counts as ready only when
 * the directory, a non-empty index.html and the version file all exist. Only then does getIndexUrl
 * return the fixed asset-domain URL; otherwise it returns null.
 */
package app.webview;

import android.content.Context;

import app.permission.AppLog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public final class OfflinePackManager {

    public final Context context;

    public final String pathPrefix = "offline";

    public final File packDir;

    public final File versionFile;

    public final File stagingDir;

    public OfflinePackManager(Context context) {
        this.context = context;
        this.packDir = new File(context.getFilesDir(), "offline_pack");
        this.versionFile = new File(this.packDir, "version.json");
        this.stagingDir = new File(context.getCacheDir(), "offline_pack_staging");
    }

    /** Writes a placeholder version file if none exists yet. */
    public static void writeDefaultVersion(File file) {
        try {
            // An existing file is left as it is, so a real version is never overwritten by the
            // default.
            if (file.exists()) {
                return;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("version", "1.0.0-offline");
            jSONObject.put("buildTime", JSONObject.NULL);
            jSONObject.put("gitCommit", JSONObject.NULL);
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
            // The parent directory must already exist. Otherwise the write fails and the error is
            // rethrown unchecked.
            FilesKt.writeText(file, jSONObject2, Charsets.UTF_8);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** Recursively copies an asset file or directory to {@code destDir}. */
    public final void copyAssets(File destDir, String assetPath) {
        try {
            Context context = this.context;
            String[] list = context.getAssets().list(assetPath);
            if (list == null) {
                list = new String[0];
            }
            // An empty listing is treated as a single file to open. AssetManager.list returns an
            // empty array for a file path, so destDir here names the target file.
            if (list.length == 0) {
                File parentFile = destDir.getParentFile();
                // Created so that a file nested in a new subdirectory can be written.
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                InputStream open = context.getAssets().open(assetPath);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(destDir);
                    try {
                        Intrinsics.checkNotNull(open);
                        ByteStreamsKt.copyTo(open, fileOutputStream, 8192);
                    } catch (Throwable copyError) {
                        try {
                            throw copyError;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, copyError);
                        }
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
                } catch (Throwable openError) {
                    try {
                        throw openError;
                    } finally {
                        CloseableKt.closeFinally(open, openError);
                    }
                }
                CloseableKt.closeFinally(open, null);
                return;
            }
            destDir.mkdirs();
            int length = list.length;
            for (int index = 0; index < length; index++) {
                String str = list[index];
                StringBuilder sb = new StringBuilder();
                sb.append(assetPath);
                sb.append('/');
                sb.append(str);
                // Example: copyAssets(dir, "offline") with children index.html and js calls itself
                // for offline/index.html, which is a file copy, and for offline/js, which repeats
                // this loop.
                copyAssets(new File(destDir, str), sb.toString());
            }
        } catch (Throwable th) {
            // Asset IOExceptions propagate unchecked to the caller.
            throw sneakyThrow(th);
        }
    }

    public final String getIndexUrl() {
        File file = this.packDir;
        File file2 = new File(file, "index.html");
        if (isReady() && file2.exists() && file2.length() > 0) {
            return "https://appassets.androidplatform.net/offline/index.html";
        }
        return null;
    }

    public final String getVersion() {
        File file = this.versionFile;
        if (!file.exists()) {
            return "";
        }
        try {
            // A missing version key gives the empty string, the same result as a missing or
            // unreadable file.
            String optString = new JSONObject(FilesKt.readText(file, Charsets.UTF_8)).optString("version", "");
            Intrinsics.checkNotNull(optString);
            return optString;
        } catch (Exception e) {
            AppLog.warn("OfflinePackManager", "\u8bfb\u53d6\u79bb\u7ebf\u5305\u7248\u672c\u5931\u8d25: " + e.getMessage());
            return "";
        }
    }

    public final boolean isReady() {
        File file = this.packDir;
        File file2 = new File(file, "index.html");
        if (file.exists() && file2.exists() && file2.length() > 0 && this.versionFile.exists()) {
            return true;
        }
        return false;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Holds the offline pack directory, the same files/offline_pack location OfflinePackManager uses,
 * and a WebViewAssetLoader for offline pages.
 */
package app.webview;

import android.content.Context;

import androidx.lifecycle.SharedLambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;

public final class OfflineWebEnvironment {

    public final Context context;

    public final File offlineDir;

    /** Lazily built asset loader used to serve offline pages. */
    public final Lazy assetLoader;

    public OfflineWebEnvironment(Context context) {
        this.context = context;
        this.offlineDir = new File(context.getFilesDir(), "offline_pack");
        // Built only on first read, for example by ManagedWebViewClient's request interception.
        this.assetLoader = LazyKt.lazy(new SharedLambda(8, this));
    }
}

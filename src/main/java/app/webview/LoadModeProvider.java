/*
 * Reads the stored H5 load mode from lazily opened SharedPreferences and parses it with
 * H5LoadModeParser.
 */
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.SharedLambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LoadModeProvider {

    public final Context context;

    /** Lazily resolved {@link SharedPreferences}. */
    public final Lazy prefs;

    public LoadModeProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.prefs = LazyKt.lazy(new SharedLambda(7, this));
    }

    public final H5LoadModes getLoadMode() {
        // The preferences are opened on first use; a missing key parses as AUTO.
        String string = ((SharedPreferences) this.prefs.getValue()).getString("h5_load_mode", "AUTO");
        return H5LoadModeParser.parseLoadMode(string);
    }
}

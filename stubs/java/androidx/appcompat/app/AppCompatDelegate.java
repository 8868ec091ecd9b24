// Stand-in for androidx.appcompat (AAR only) AppCompatDelegate's per-app locales: on API 33+ the
// platform LocaleManager of the running app keeps them; below, they are kept for the process and set
// as the default locales.
package androidx.appcompat.app;

import android.app.ActivityThread;
import android.app.Application;
import android.app.LocaleManager;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class AppCompatDelegate {
    private static LocaleListCompat requestedLocales = LocaleListCompat.getEmptyLocaleList();

    private AppCompatDelegate() {
    }

    public static LocaleListCompat getApplicationLocales() {
        LocaleManager manager = localeManager();
        if (manager != null) {
            return LocaleListCompat.wrap(manager.getApplicationLocales());
        }
        return requestedLocales;
    }

    public static void setApplicationLocales(LocaleListCompat locales) {
        requestedLocales = locales;
        LocaleManager manager = localeManager();
        if (manager != null) {
            manager.setApplicationLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
        } else if (!locales.isEmpty()) {
            LocaleList.setDefault(LocaleList.forLanguageTags(locales.toLanguageTags()));
        }
    }

    private static LocaleManager localeManager() {
        Application application = ActivityThread.currentApplication();
        if (application == null || Build.VERSION.SDK_INT < 33) {
            return null;
        }
        return application.getSystemService(LocaleManager.class);
    }
}

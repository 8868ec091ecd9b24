// Stand-in for androidx.core (AAR only) LocaleListCompat, over the platform LocaleList.
package androidx.core.os;

import android.os.LocaleList;

public final class LocaleListCompat {
    private final LocaleList locales;

    private LocaleListCompat(LocaleList locales) {
        this.locales = locales;
    }

    public static LocaleListCompat wrap(LocaleList locales) {
        return new LocaleListCompat(locales == null ? LocaleList.getEmptyLocaleList() : locales);
    }

    public static LocaleListCompat getEmptyLocaleList() {
        return wrap(LocaleList.getEmptyLocaleList());
    }

    public static LocaleListCompat forLanguageTags(String list) {
        return wrap(list == null || list.isEmpty() ? LocaleList.getEmptyLocaleList() : LocaleList.forLanguageTags(list));
    }

    public boolean isEmpty() {
        return locales.isEmpty();
    }

    public int size() {
        return locales.size();
    }

    public java.util.Locale get(int index) {
        return locales.get(index);
    }

    public String toLanguageTags() {
        return locales.toLanguageTags();
    }

    public Object unwrap() {
        return locales;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListCompat && locales.equals(((LocaleListCompat) other).locales);
    }

    @Override
    public int hashCode() {
        return locales.hashCode();
    }

    @Override
    public String toString() {
        return locales.toString();
    }
}

/*
 * Base for request types. It hands out process-wide ids and makes subclasses supply a bundle, a
 * parser, a topic and a package name.
 */
package app.push2;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class RequestIdGenerator {
    public static final String idPrefix;
    public static long idCounter;
    public String appId;

    static {
        Locale.getDefault().getLanguage().toLowerCase();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The prefix is a random string plus a dash, fixed for the life of the class.
        idPrefix = StringUtils.randomString().concat("-");
        idCounter = 0L;
    }

    /**
     * Synchronized so two threads never get the same counter value; with prefix P-, successive
     * calls return P-0, P-1 and so on.
     */
    public synchronized static String nextId() {
        String s;
        s = idPrefix + Long.toString(idCounter);
        idCounter++;
        return s;
    }

    public abstract Bundle toBundle();

    public abstract ParsedElement parseFromString(String str);

    public abstract String getTopic();

    public abstract String getPackageName();
}

package androidx.core.content;

import android.content.Context;

/** Stand-in for androidx.core ContextCompat: the called members, on the framework's Context. */
public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}

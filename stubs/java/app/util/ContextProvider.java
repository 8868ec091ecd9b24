package app.util;

import android.content.Context;

/** Stand-in for the Honor push SDK's global context holder. */
public class ContextProvider {
    public static final ContextProvider instance = new ContextProvider();

    private volatile Context context;

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}

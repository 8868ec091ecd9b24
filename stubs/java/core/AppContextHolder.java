package core;

import android.content.Context;

import store.PushStore;

/** Stand-in for the vivo push client SDK's application context holder and its store. */
public class AppContextHolder {
    public volatile Context context;
    private PushStore store;
    /** The push SDK's registry (its token), where one is set up. */
    public volatile Object pushRegistry;

    public Context getContext() {
        return context;
    }

    public synchronized Object getStore() {
        if (store == null) {
            store = new PushStore(context);
        }
        return store;
    }
}

package app.push2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/** Stand-in for the MiPush SDK's message database manager: the open databases by name and the current one. */
public final class MessageDbManager {
    private static volatile MessageDbManager instance;
    public final Object databases = new HashMap<String, SQLiteDatabase>();
    public SQLiteDatabase currentDatabase;
    public final Context context;

    private MessageDbManager(Context context) {
        this.context = context;
    }

    public static MessageDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageDbManager.class) {
                if (instance == null) {
                    instance = new MessageDbManager(context);
                }
            }
        }
        return instance;
    }
}

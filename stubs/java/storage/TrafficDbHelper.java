package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the MiPush SDK's traffic.db helper: one traffic table. */
public class TrafficDbHelper extends SQLiteOpenHelper {
    public static final Object lock = new Object();

    public TrafficDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE traffic(_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, message_ts INTEGER, network_type INTEGER, bytes INTEGER, rcv INTEGER, imsi TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

// Stand-in for androidx.sqlite (AAR only) FrameworkSQLiteOpenHelper.OpenHelper, under the name the code
// uses: a platform SQLiteOpenHelper that hands create/upgrade/downgrade/open to the callback.
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import filter.LegacyFilter;

public final class AppDatabase extends SQLiteOpenHelper {
    public final LegacyFilter dbRef;
    public final Callback callback;
    public final boolean allowDataLossOnRecovery;

    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            throw new android.database.sqlite.SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        public void onOpen(SQLiteDatabase db) {
        }
    }

    public AppDatabase(Context context, String name, LegacyFilter dbRef, Callback callback, boolean allowDataLossOnRecovery) {
        super(context, name, null, callback.version);
        this.dbRef = dbRef;
        this.callback = callback;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        dbRef.value = db;
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dbRef.value = db;
        callback.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dbRef.value = db;
        callback.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        dbRef.value = db;
        callback.onOpen(db);
    }
}

// Stand-in for Room's InvalidationTracker (AAR only), under the name the code uses: the database it watches,
// the statement that clears the modification log, the pending-refresh flag and the observers by key.
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import app.iteration.EntryIterator;
import app.sqlite.SqlDatabase;
import app.sqlite.SqlQuery;
import app.sqlite.SqlStatement;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ChangeTracker {
    public final Database database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final Observers observers = new Observers();
    public SqlStatement cleanupStatement;

    public ChangeTracker(SQLiteDatabase db) {
        this.database = new Database(new SqlDatabase(db));
    }

    public boolean isReady() {
        return database.writable.db.isOpen() && cleanupStatement != null;
    }

    /** The database the tracker reads: its queries, its read-write lock and its open helper. */
    public static final class Database {
        public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        final SqlDatabase writable;

        Database(SqlDatabase writable) {
            this.writable = writable;
        }

        public Cursor query(SqlQuery query, CancellationSignal signal) {
            return writable.query(query, signal);
        }

        public Database getOpenHelper() {
            return this;
        }

        public SqlDatabase getWritableDatabase() {
            return writable;
        }
    }

    /** The observers by key. */
    public static final class Observers {
        public final LinkedHashMap<Object, ObserverEntry> map = new LinkedHashMap<>();

        public EntryIterator iterator() {
            return new EntryIterator(map);
        }
    }
}

/*
 * Background task whose behaviour depends on kind. With kind 0, payload is a Runnable and is run
 * directly. With any other kind, payload is a Context: the task drains TrafficCache.pending,
 * creates the shared TrafficDbHelper if it is missing, and inserts each drained TrafficRecord as a
 * row of the "traffic" table inside a single transaction.
 */
package app.push2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import pushlog.Logger2;
import storage.TrafficDbHelper;

public final class DbWriteTask extends BaseTask {
    public final Object payload;

    public final int kind;

    public DbWriteTask(int k, Object p) {
        this.kind = k;
        this.payload = p;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((Runnable) this.payload).run();
                break;
            }
            default: {
                ArrayList<TrafficRecord> records;
                Object lock = TrafficCache.lock;
                // Copying and clearing under TrafficCache.lock takes a snapshot, so producers hold
                // that lock only briefly and not during the database write.
                synchronized (lock) {
                    records = new ArrayList(TrafficCache.pending);
                    TrafficCache.pending.clear();
                }
                Context context = (Context) payload;
                try {
                    // TrafficDbHelper.lock makes lazy creation of the shared helper and the
                    // inserts run one at a time across threads.
                    synchronized (TrafficDbHelper.lock) {
                        TrafficDbHelper dbHelper = TrafficCache.dbHelper;
                        if (dbHelper == null) {
                            dbHelper = new TrafficDbHelper(context, "traffic.db", null, 1);
                            TrafficCache.dbHelper = dbHelper;
                        }
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // All inserts share one transaction. If any insert throws before
                        // setTransactionSuccessful, endTransaction rolls back every row.
                        db.beginTransaction();
                        try {
                            for (TrafficRecord record : records) {
                                ContentValues values = new ContentValues();
                                values.put("package_name", record.packageName);
                                values.put("message_ts", Long.valueOf(record.messageTs));
                                values.put("network_type", Integer.valueOf(record.networkType));
                                values.put("bytes", Long.valueOf(record.bytes));
                                values.put("rcv", Integer.valueOf(record.rcv));
                                values.put("imsi", record.imsi);
                                db.insert("traffic", null, values);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                } catch (Throwable t) {
                    Logger2.error(t);
                }
                break;
            }
        }
    }
}

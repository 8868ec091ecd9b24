// Stand-in for androidx.sqlite's SupportSQLiteDatabase (AAR only), under the name the code uses, over the
// framework's SQLiteDatabase.
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

public final class SqlDatabase {
    public final SQLiteDatabase db;

    public SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public Cursor query(SqlQuery query, CancellationSignal signal) {
        return db.rawQuery(query.sql, query.args, signal);
    }

    public SqlStatement compileStatement(String sql) {
        return new SqlStatement(db.compileStatement(sql));
    }

    public void beginTransactionNonExclusive() {
        db.beginTransactionNonExclusive();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }
}

// Stand-in for androidx.sqlite's SupportSQLiteStatement (AAR only), under the name the code uses, over the
// framework's SQLiteStatement.
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}

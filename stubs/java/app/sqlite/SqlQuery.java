// Stand-in for androidx.sqlite's SimpleSQLiteQuery (AAR only), under the name the code uses: SQL and its
// arguments.
package app.sqlite;

public final class SqlQuery {
    public final String sql;
    public final String[] args;

    public SqlQuery(String sql) {
        this(sql, null);
    }

    public SqlQuery(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }
}

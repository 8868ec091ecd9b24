// Stand-in for androidx.sqlite (AAR only) FrameworkSQLiteOpenHelper's configuration, under the name the
// code uses: the context, database name, open callback and flags its lazy open helper is built from.
package db;

import android.content.Context;

public final class SqlHelperConfig {
    public final Context context;
    public final String name;
    public final AppDatabase.Callback callback;
    public final boolean noBackup;
    public final boolean allowDataLossOnRecovery;
    public boolean walEnabled;

    public SqlHelperConfig(Context context, String name, AppDatabase.Callback callback, boolean noBackup, boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.noBackup = noBackup;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }
}

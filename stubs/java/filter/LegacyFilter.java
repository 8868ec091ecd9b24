// Stand-in for androidx.sqlite (AAR only) FrameworkSQLiteOpenHelper's DBRefHolder, under the name the code
// uses: holds the database the open helper last opened.
package filter;

public final class LegacyFilter {
    public final int kind;
    public Object value;

    public LegacyFilter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}

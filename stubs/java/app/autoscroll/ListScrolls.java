// Stand-in for androidx.core's ListViewCompat (AAR only), under the name the code uses.
package app.autoscroll;

import android.widget.ListView;

public final class ListScrolls {
    private ListScrolls() {
    }

    public static void scrollListBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}

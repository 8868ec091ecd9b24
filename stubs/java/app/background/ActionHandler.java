// Stand-in for WorkManager's SystemAlarmDispatcher (AAR only), under the name the code uses: takes a command
// intent with its start id.
package app.background;

import android.content.Intent;

public interface ActionHandler {
    boolean handle(Intent intent, int startId);
}

// Stand-in for androidx.fragment's FragmentManager pending-action queue (AAR only), under the name the code
// uses: executePendingActions runs the queued actions in order.
package app.screens;

import java.util.ArrayList;

public class ScreenManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    public boolean executePendingActions(boolean allowStateLoss) {
        boolean ran = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            ran = true;
        }
        return ran;
    }
}

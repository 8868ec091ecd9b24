// Stand-in for androidx.fragment's FragmentActivity as the R8-merged ComponentActivity helpers name it
// (AAR only): the activity its report-fully-drawn executor is built for.
package app.screens;

import app.dispatch.DataEvent;
import app.dispatch.DrawCallbackExecutor;

public class HostActivity extends DataEvent {
    public HostActivity() {
        drawExecutor = new DrawCallbackExecutor(this);
    }
}

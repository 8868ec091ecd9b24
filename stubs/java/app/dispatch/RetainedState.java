// Stand-in for androidx.activity's ComponentActivity.NonConfigurationInstances (AAR only), under the name the
// code uses: what an activity keeps across a configuration change.
package app.dispatch;

import androidx.lifecycle.ViewModelStore;

public final class RetainedState {
    public Object custom;
    public ViewModelStore store;
}

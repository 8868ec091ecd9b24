// Stand-in for hilt-android (AAR only): SavedStateHandleHolder: the activity's creation extras and the
// SavedStateHandle made from them for the retained component.
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class SavedStateHandleHolder {
    private CreationExtras extras;
    private SavedStateHandle handle;

    public SavedStateHandleHolder(CreationExtras extras) {
        this.extras = extras;
    }

    public boolean isInvalid() {
        return handle == null && extras == null;
    }

    public void setExtras(CreationExtras extras) {
        if (handle == null) {
            this.extras = extras;
        }
    }

    public SavedStateHandle getSavedStateHandle() {
        if (handle == null) {
            handle = new SavedStateHandle();
        }
        return handle;
    }

    public void clear() {
        extras = null;
    }
}

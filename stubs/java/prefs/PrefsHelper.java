// Stand-in for a view's saved state with one boolean (an androidx/Material widget's SavedState, AAR only),
// under the name the code uses: the view's base state from the parcel, then flag.
package prefs;

import android.os.Parcel;
import android.view.View;

public class PrefsHelper extends View.BaseSavedState {
    public boolean flag;

    public PrefsHelper(Parcel source) {
        super(source);
    }
}

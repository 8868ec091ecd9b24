// Stand-in for a view's saved state with one int (an androidx/Material widget's SavedState, AAR only), under
// the name the code uses: the view's base state from the parcel, then value.
package state;

import android.os.Parcel;
import android.view.View;

public class IntHolder extends View.BaseSavedState {
    public int value;

    public IntHolder(Parcel source) {
        super(source);
    }
}

// Stand-in for a view's saved state with an optional int (an androidx/Material widget's SavedState, AAR only),
// under the name the code uses: the view's base state from the parcel, then value.
package values;

import android.os.Parcel;
import android.view.View;

public class ValueHolder extends View.BaseSavedState {
    public Integer value;

    public ValueHolder(Parcel source) {
        super(source);
    }
}

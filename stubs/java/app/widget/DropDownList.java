// Stand-in for appcompat's DropDownListView (AAR only), under the name the code uses: a ListView that keeps the
// runnable resolving a hover and refreshes its drawable state.
package app.widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public Runnable hoverRunnable;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}

// Stand-in for androidx.appcompat (AAR only) ActionMenuView, with the R8-named field the code reads: t, its
// presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.widget.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowPresenter t;

    public ActionMenuView(Context context) {
        super(context);
    }
}

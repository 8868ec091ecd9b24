// Stand-in for androidx.appcompat (AAR only) Toolbar, with the R8-named fields the code reads: a, its menu
// view, and L, the holder of its expanded action item.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import menus.MenuHolder;

public class Toolbar extends FrameLayout {
    public ActionMenuView a;
    public MenuHolder L;

    public Toolbar(Context context) {
        super(context);
    }
}

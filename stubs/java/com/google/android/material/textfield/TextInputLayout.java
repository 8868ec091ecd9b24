// Stand-in for Material (not served) TextInputLayout, with the R8-named field the code reads: c, the end
// layout, whose g is the end icon view.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final EndLayout c;

    public TextInputLayout(Context context) {
        super(context);
        c = new EndLayout(new View(context));
    }

    public static final class EndLayout {
        public final View g;

        EndLayout(View endIconView) {
            this.g = endIconView;
        }
    }
}

// Stand-in for an appcompat/material two-state drawable (AAR only), under the name the code uses: applyState
// sets the state the drawable draws.
package app.graphics;

import android.graphics.drawable.Drawable;

public abstract class ToggleDrawable extends Drawable {
    public boolean state;

    public void applyState(boolean state) {
        this.state = state;
    }
}

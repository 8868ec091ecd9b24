// Stand-in for androidx.core's AutoScrollHelper (AAR only), under the name the code uses: the scrolled view,
// its list, the ramp and the animation flags; subclasses say when to keep scrolling.
package app.autoscroll;

import android.view.View;
import android.widget.ListView;

public abstract class AutoScroller {
    public final RampScroller scroller = new RampScroller();
    public final View target;
    public final ListView listTarget;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ListView target) {
        this.target = target;
        this.listTarget = target;
    }

    public abstract boolean shouldAnimate();
}

// Stand-in for androidx.activity's FullyDrawnReporter (AAR only), under the name the code uses: whether the
// activity has reported itself fully drawn, under its lock.
package app.dispatch;

public final class DrawnReporter {
    public final Object lock = new Object();
    public boolean fullyDrawnReported;
}

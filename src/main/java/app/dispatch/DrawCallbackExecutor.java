/*
 * Executor that runs a submitted command on the next draw of the activity's decor view. execute
 * stores the command and either invalidates the view when already scheduled or posts a PostedTask
 * on the next animation frame. onDraw runs and clears the command, and once full drawing has been
 * reported, or after a ten-second deadline with nothing pending, it posts run, which removes this
 * draw listener.
 */
package app.dispatch;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import app.screens.HostActivity;

import java.util.concurrent.Executor;

public final class DrawCallbackExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * Set to construction uptime plus 10000 ms; a draw after that with no command pending detaches
     * the listener.
     */
    public final long deadlineMillis;
    public final DataEvent activity;
    /**
     * Only the latest command is kept, so a second execute before the next draw replaces the
     * first.
     */
    public Runnable pending;
    public boolean scheduled;

    public DrawCallbackExecutor(HostActivity activity) {
        this.activity = activity;
        this.deadlineMillis = SystemClock.uptimeMillis() + 10000L;
        this.scheduled = false;
    }

    @Override
    public final void execute(Runnable command) {
        this.pending = command;
        View decorView = this.activity.getWindow().getDecorView();
        if (this.scheduled) {
            // invalidate must be called on the main thread, so other threads use postInvalidate.
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (isMainThread) {
                decorView.invalidate();
            } else {
                decorView.postInvalidate();
            }
        } else {
            decorView.postOnAnimation(new PostedTask(1, this));
        }
    }

    @Override
    public final void onDraw() {
        if (this.pending != null) {
            this.pending.run();
            this.pending = null;
            boolean reported;
            DrawnReporter reportFullHandler = this.activity.fullyDrawnReporter;
            synchronized (reportFullHandler.lock) {
                reported = reportFullHandler.fullyDrawnReported;
            }
            if (reported) {
                this.scheduled = false;
                this.activity.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > this.deadlineMillis) {
            this.scheduled = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

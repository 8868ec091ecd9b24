package app.push2;

/** Stand-in for the MiPush SDK's queued task: runs, says whether it is due, and finishes. */
public abstract class BaseTask implements Runnable {
    public boolean shouldRun() {
        return true;
    }

    public void finish() {
    }
}

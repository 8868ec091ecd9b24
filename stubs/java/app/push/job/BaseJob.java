package app.push.job;

/** Stand-in for the MiPush SDK's XMPushService job: a typed Runnable whose work is execute(). */
public abstract class BaseJob implements Runnable {
    public final int type;

    public BaseJob(int type) {
        this.type = type;
    }

    public abstract String getDescription();

    public void execute() {
    }

    @Override
    public void run() {
        execute();
    }
}

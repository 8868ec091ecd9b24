package app.push2;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's keep-alive trigger task: kind 1 is the idle interval trigger. */
public class IdleTrigger implements Runnable {
    public final int kind;

    public IdleTrigger(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.debug("HwKaMgr", "[IdleState] trigger " + kind);
    }
}

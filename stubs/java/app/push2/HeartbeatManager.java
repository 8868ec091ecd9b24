package app.push2;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's Huawei keep-alive manager (HwKaMgr): counts the pings that went unanswered. */
public class HeartbeatManager extends SocketHolder {
    public int timeouts;

    public synchronized void notifyTimeout() {
        timeouts++;
        Logger2.info("HwKaMgr", "ping timeout #" + timeouts);
    }
}

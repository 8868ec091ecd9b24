package app.push2;

/** Stand-in for the MiPush SDK's Huawei keep-alive manager (HwKaMgr). */
public class HeartbeatManager extends SocketHolder {
}

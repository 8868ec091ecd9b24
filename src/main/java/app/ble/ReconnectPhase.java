package app.ble;

/**
 * ReconnectFlowCollector starts a new round on disconnect only from IDLE. RECONNECTING and
 * COOLDOWN block it.
 */
public enum ReconnectPhase {
    /** 未连接且不在重连,可以发起新一轮重连 */
    IDLE,
    /** 重连 job 进行中 */
    RECONNECTING,
    /** 重连失败达到上限后的冷却期 */
    COOLDOWN;

    ReconnectPhase() {}
}

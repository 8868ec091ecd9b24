package push;

/**
 * 推送信号所走的通道
 */
public enum PushChannel {

    /**
     * Declaration order fixes ordinal(), so reordering these values changes any ordinal-based
     * value.
     */
    LOCAL,

    /** JPush SDK */
    JPUSH,

    /** WebSocket */
    WEBSOCKET
}

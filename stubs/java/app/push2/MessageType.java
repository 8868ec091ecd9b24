package app.push2;

/** Stand-in for the MiPush SDK's action message types, each with its wire code. */
public enum MessageType {
    Registration(1), UnRegistration(2), Subscription(3), UnSubscription(4), SendMessage(5), AckMessage(6), SetConfig(7), ReportFeedback(8), MultiConnectionBroadcast(9), MultiConnectionResult(10), Notification(11), Command(12);

    public final int code;

    MessageType(int code) {
        this.code = code;
    }
}

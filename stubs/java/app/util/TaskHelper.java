package app.util;

/** Stand-in for the Honor push SDK's task-call helper: the transaction id of the call. */
public class TaskHelper {
    public final String transactionId = java.util.UUID.randomUUID().toString();
}

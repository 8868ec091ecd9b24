package app.push2;

/** Stand-in for the MiPush SDK's notification action types. */
public enum ActionType {
    Registration, UnRegistration, Subscription, UnSubscription, SendMessage, AckMessage, SetConfig, ReportFeedback, Notification, Command, UploadTinyData
}

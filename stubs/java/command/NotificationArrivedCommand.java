package command;

import client.PushCommand;
import model.PushNotifyItem;

/** Stand-in for the vivo push client SDK's notification-arrived command. */
public class NotificationArrivedCommand extends PushCommand {
    public long messageId;
    public PushNotifyItem notification;
    public String signContent;
    public String signature;

    public NotificationArrivedCommand(int command) {
        super(command);
    }
}

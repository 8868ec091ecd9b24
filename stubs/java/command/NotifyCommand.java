package command;

import android.net.Uri;

import client.PushCommand;
import model.PushNotifyItem;

/** Stand-in for the vivo push client SDK's notification-clicked command. */
public class NotifyCommand extends PushCommand {
    public long messageId;
    public PushNotifyItem notification;
    public String action;
    public Uri data;
    public String targetPackage;
    public String targetClass;

    public NotifyCommand(int command) {
        super(command);
    }
}

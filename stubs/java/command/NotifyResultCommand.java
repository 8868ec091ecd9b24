package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's NotifyResultCommand: handed on to the app's callback. */
public class NotifyResultCommand extends PushCommand {
    public NotifyResultCommand(int command) {
        super(command);
    }
}

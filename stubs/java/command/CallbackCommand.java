package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's CallbackCommand: handed on to the app's callback. */
public class CallbackCommand extends PushCommand {
    public CallbackCommand(int command) {
        super(command);
    }
}

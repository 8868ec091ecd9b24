package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's ListenerCommand: handed on to the app's callback. */
public class ListenerCommand extends PushCommand {
    public ListenerCommand(int command) {
        super(command);
    }
}

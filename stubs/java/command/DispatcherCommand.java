package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's dispatcher environment/area command. */
public class DispatcherCommand extends PushCommand {
    public int environment;
    public int area;

    public DispatcherCommand(int command) {
        super(command);
    }
}

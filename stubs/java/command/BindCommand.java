package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's bind/unbind result. */
public class BindCommand extends PushCommand {
    public String clientToken;
    public int statusCode;

    public BindCommand(int command) {
        super(command);
    }
}

package command;

import client.PushCommand;
import model.TransmitItem;

/** Stand-in for the vivo push client SDK's transparent message command. */
public class MessageCommand extends PushCommand {
    public long messageId;
    public TransmitItem message;
    public String signContent;
    public String signature;

    public MessageCommand(int command) {
        super(command);
    }
}

package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's message acknowledgement. */
public class ClientAckCommand extends PushCommand {
    public final String messageId;

    public ClientAckCommand(String messageId) {
        super(2007);
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "ClientAckCommand(" + messageId + ")";
    }
}

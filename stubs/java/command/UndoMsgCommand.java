package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's recall-message command. */
public class UndoMsgCommand extends PushCommand {
    public long messageId;
    public long undoMessageId = -1L;
    public String signature;

    public UndoMsgCommand(int command) {
        super(command);
    }
}

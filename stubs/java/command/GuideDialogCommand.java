package command;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's guide-dialog result. */
public class GuideDialogCommand extends PushCommand {
    public int dialogResult;

    public GuideDialogCommand(int command) {
        super(command);
    }
}

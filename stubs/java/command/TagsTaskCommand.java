package command;

import java.util.List;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's set/delete tags-and-alias result. */
public class TagsTaskCommand extends PushCommand {
    public List successList;
    public List failedList;
    public int statusCode;

    public TagsTaskCommand(int command) {
        super(command);
    }
}

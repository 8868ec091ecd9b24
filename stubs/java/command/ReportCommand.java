package command;

import java.util.HashMap;

import client.PushCommand;

/** Stand-in for the vivo push client SDK's report command: an event code and its params. */
public class ReportCommand extends PushCommand {
    public final long eventCode;
    public HashMap params;

    public ReportCommand(long eventCode) {
        super(2006);
        this.eventCode = eventCode;
    }

    @Override
    public String toString() {
        return "ReportCommand(" + eventCode + ", " + params + ")";
    }
}

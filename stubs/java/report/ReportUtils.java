package report;

import java.util.HashMap;

import client.PushClientManager;
import command.ReportCommand;

/** Stand-in for the vivo push client SDK's event report: a ReportCommand with the message id. */
public final class ReportUtils {
    public static void reportEvent(long messageId, long eventCode) {
        ReportCommand command = new ReportCommand(eventCode);
        HashMap params = new HashMap();
        params.put("messageID", String.valueOf(messageId));
        command.params = params;
        PushClientManager.getInstance().sendCommand(command);
    }
}

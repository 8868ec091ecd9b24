// Stand-in for the MiPush SDK's tiny-data message builder (the SDK is not available): packs items into
// client messages of at most sizeLimit characters of item text each (an item larger than the limit goes alone).
package app.push.job;

import app.push2.ClientMessage;
import app.push2.TinyDataItem;

import java.util.ArrayList;
import java.util.List;

public final class TinyDataMessageBuilder {
    private TinyDataMessageBuilder() {
    }

    public static List<ClientMessage> buildMessages(List<TinyDataItem> items, String packageName, String regId, int sizeLimit) {
        ArrayList<ClientMessage> messages = new ArrayList<>();
        StringBuilder batch = new StringBuilder();
        for (TinyDataItem item : items) {
            String text = item.category + "|" + item.name + "|" + item.id + "|" + item.timestamp;
            if (batch.length() > 0 && batch.length() + text.length() + 1 > sizeLimit) {
                messages.add(message(batch.toString(), packageName, regId));
                batch.setLength(0);
            }
            if (batch.length() > 0) {
                batch.append('\n');
            }
            batch.append(text);
        }
        if (batch.length() > 0) {
            messages.add(message(batch.toString(), packageName, regId));
        }
        return messages;
    }

    private static ClientMessage message(String data, String packageName, String regId) {
        ClientMessage message = new ClientMessage();
        message.type = "tiny_data";
        message.packageName = packageName;
        message.params.put("regId", regId);
        message.params.put("data", data);
        return message;
    }
}

// Stand-in for the MiPush SDK's client of the push service (the SDK and its service are not available), under
// the name the code uses: keeps each message sent, with its type, as the service would receive it.
package app.pushservice;

import android.content.Context;
import android.util.Log;

import app.push2.ClientMessage;
import app.push2.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushServiceClient {
    private static volatile PushServiceClient instance;
    public final Context context;
    public final List<ClientMessage> sent = Collections.synchronizedList(new ArrayList<ClientMessage>());

    private PushServiceClient(Context context) {
        this.context = context;
    }

    public static PushServiceClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PushServiceClient.class) {
                if (instance == null) {
                    instance = new PushServiceClient(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void sendMessage(ClientMessage message, MessageType type, boolean encrypt, Object target) {
        message.type = type.name();
        sent.add(message);
        Log.i("PushServiceClient", "send " + type + " for " + message.packageName);
    }
}

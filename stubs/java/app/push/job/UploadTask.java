package app.push.job;

import java.util.ArrayList;

import app.push2.Connection;
import app.push2.Packet;
import app.push2.PushException;
import app.push2.PushUtils;
import app.push2.TcpConnection;
import app.push2.TinyDataItem;
import pushlog.Logger2;

/**
 * Stand-in for the MiPush SDK's tiny-data upload job: sends each item of one package's group over
 * the service's connection; without a connection the group is dropped and logged.
 */
public class UploadTask extends BaseJob {
    public final PushServiceRef owner;
    public final String sourcePackage;
    public final ArrayList items;
    public final String packageName;

    public UploadTask(PushServiceRef owner, String sourcePackage, ArrayList items, String packageName) {
        super(4);
        this.owner = owner;
        this.sourcePackage = sourcePackage;
        this.items = items;
        this.packageName = packageName;
    }

    @Override
    public String getDescription() {
        return "Send tiny data.";
    }

    @Override
    public void execute() {
        Connection connection = owner.service.connection;
        if (!(connection instanceof TcpConnection)) {
            Logger2.info("TinyData: no connection, " + items.size() + " items of " + packageName + " dropped");
            return;
        }
        try {
            for (Object item : items) {
                Packet packet = new Packet();
                packet.setCommand("SECMSG", null);
                packet.appId = sourcePackage;
                packet.setPayload(null, PushUtils.thriftToBytes((TinyDataItem) item));
                ((TcpConnection) connection).send(packet);
            }
        } catch (PushException e) {
            Logger2.error("TinyData upload failed", e);
        }
    }
}

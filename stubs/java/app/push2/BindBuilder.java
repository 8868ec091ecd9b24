package app.push2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.activityresult.OutputWriter;
import proto.NotificationFilterBase;

/** Stand-in for the MiPush SDK's Slim BIND message (protobuf): token, kick, method, attrs, signature. */
public class BindBuilder extends NotificationFilterBase {
    public String token, kick, authMethod, clientAttrs, cloudAttrs, security;
    public int channel;
    public boolean hasToken, hasKick, hasAuthMethod, hasClientAttrs, hasCloudAttrs, hasSecurity;

    public BindBuilder(int kind) {
        super(kind);
    }

    @Override
    public void writeTo(OutputWriter out) throws IOException {
        if (hasToken) out.writeString(1, token);
        if (hasKick) out.writeString(2, kick);
        if (hasAuthMethod) out.writeString(3, authMethod);
        if (hasClientAttrs) out.writeString(4, clientAttrs);
        if (hasCloudAttrs) out.writeString(5, cloudAttrs);
        if (hasSecurity && security != null) out.writeString(6, security);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeTo(new OutputWriter(bytes));
        } catch (IOException ignored) {
        }
        return bytes.toByteArray();
    }
}

package push.task;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;

import callback.PushCallback;
import client.PushCommand;
import setting.PushSetting;

/** Stand-in for the vivo push client SDK's command task base: context, callback, result and signature check. */
public abstract class BaseTask implements Runnable {
    public final PushCommand command;
    public Context context;
    public PushCallback pushCallback;
    public int resultCode;

    public BaseTask(PushCommand command) {
        this.command = command;
        this.context = PushSetting.contextHolder.context;
    }

    public abstract void handle(PushCommand pushCommand);

    @Override
    public void run() {
        handle(command);
    }

    /** SHA256withRSA check of a Base64 signature; anything missing fails. */
    public static boolean verifySignature(PublicKey publicKey, String content, String signature) {
        if (publicKey == null || content == null || signature == null) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            verifier.update(content.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }
}

package app.push2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import app.push.job.BindResult;
import app.util.CommonUtils;

/**
 * Stand-in for the MiPush SDK's OUID reader over the HeyTap open-id service: the bind's connection, the
 * result read, its status (2 once the read ended) with lock for a waiter, and the app signature it sends.
 */
public class BoundService implements StateChecker {
    public final Context context;
    public ServiceConnector connection;
    public volatile BindResult binding;
    public volatile int status;
    public final Object lock = new Object();

    public BoundService(Context context) {
        this.context = context;
    }

    /** SHA-1 of the app's first signing certificate, lower-case hex ("" when it can't be read). */
    public static String getSignature(BoundService service) {
        try {
            Signature[] signatures = service.context.getPackageManager()
                    .getPackageInfo(service.context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return CommonUtils.bytesToHex(MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getToken() {
        BindResult r = binding;
        return r == null ? null : r.ouid;
    }

    @Override
    public boolean isReady() {
        return status == 2 && getToken() != null;
    }
}

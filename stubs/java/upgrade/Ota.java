package upgrade;

import com.caltenex.ble.util.BleLog;

import java.io.File;
import java.io.IOException;

import app.ble.packet.CommandSender;
import ota.FileManager;
import ota.FileManagerHolder;
import packet.PacketBuilder;
import util.ByteUtils;

/**
 * Stand-in for the ring SDK's OTA start (the SDK is not published): once the ring told its
 * package length, the file is opened in packets of that size and the ring is told the file length
 * (4, 1); the ring then asks for packets by offset.
 */
public final class Ota {
    private static volatile boolean verifyResult;

    private final File file;

    public Ota(File file) {
        this.file = file;
    }

    public static void setVerifyResult(boolean result) {
        verifyResult = result;
        BleLog.i("ota verify: " + result);
    }

    public static boolean getVerifyResult() {
        return verifyResult;
    }

    public void onPackageLength(int maxLength) {
        FileManager manager = FileManagerHolder.instance;
        try {
            synchronized (manager) {
                manager.file = new OtaFile(file, Math.max(1, maxLength));
                manager.timeoutCount = 0;
            }
            CommandSender.send(0, PacketBuilder.build(ByteUtils.toBytes4(file.length()), 4, 1));
        } catch (IOException e) {
            BleLog.e("ota file: " + e.getMessage());
            manager.fail(true);
        }
    }
}

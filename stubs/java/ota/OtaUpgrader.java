package ota;

import com.caltenex.ble.util.BleLog;

import java.io.File;

import app.ble.packet.CommandSender;
import callback.CallbackWrapper;
import otatransfer.OtaTransfer;
import packet.PacketBuilder;
import upgrade.Ota;

/**
 * Stand-in for the ring SDK's OTA upgrader (named ota.OtaUpgrader and ota.OtaCallbacks in the repo;
 * the SDK is not published). An upgrade first asks the ring for its package length (4, 3); the
 * dispatcher hands the answer to the waiting Ota, which then sends the file as the ring asks.
 */
public final class OtaUpgrader extends OtaCallbacks {

    @Override
    public void startUpgrade(File file) {
        if (file == null || !file.isFile()) {
            if (listener != null) {
                listener.onError(20, "Firmware file not found!");
            }
            return;
        }
        BleLog.i("startUpgrade: " + file.getPath());
        OtaTransfer.setActive(true);
        FileManagerHolder.instance.otaListener = listener;
        PackageLengthHolder.instance.callback = new CallbackWrapper(new Ota(file));
        CommandSender.send(0, PacketBuilder.build(null, 4, 3));
    }
}

package ota;

import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPOtaMcu;

import java.io.File;

/**
 * The ring SDK's OTA upgrader under the name BleConnectionImpl uses (start); the body is
 * OtaUpgrader.startUpgrade.
 */
public abstract class OtaCallbacks {
    public CRPOtaListener listener;
    public CRPOtaMcu mcu;

    public abstract void startUpgrade(File file);

    public final void start(File file) {
        startUpgrade(file);
    }
}

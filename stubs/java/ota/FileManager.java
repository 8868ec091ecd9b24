package ota;

import com.caltenex.ble.conn.listener.CRPOtaListener;

import java.io.IOException;

import otatransfer.OtaTransfer;
import upgrade.OtaFile;

/**
 * Stand-in for the ring SDK's firmware transfer state (the SDK is not published): the file the
 * ring is reading from, and the end of the transfer.
 */
public final class FileManager {
    public OtaFile file;
    public int timeoutCount;
    public CRPOtaListener otaListener;

    /** The ring verified the whole file. */
    public synchronized void complete() {
        close();
    }

    /** The transfer failed; the listener hears of it unless it was only stopped. */
    public synchronized void fail(boolean report) {
        close();
        if (report && otaListener != null) {
            otaListener.onError(22, "Firmware upgrade failed!");
        }
    }

    private void close() {
        OtaTransfer.setActive(false);
        if (file != null) {
            try {
                file.randomFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
        }
    }
}

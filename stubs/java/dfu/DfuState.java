package dfu;

import com.caltenex.ble.conn.callback.CRPBootLoaderCallback;
import com.caltenex.ble.conn.callback.CRPOtaStateCallback;

/**
 * Stand-in for the ring SDK's OTA state queries (named dfu.DfuState and otastate.OtaState in the
 * repo; the SDK is not published): the waiting callbacks, each answered once.
 */
public final class DfuState {
    public CRPOtaStateCallback otaStateCallback;
    public boolean otaStateReported;
    public CRPBootLoaderCallback bootLoaderCallback;
    public boolean bootLoaderReported;
}

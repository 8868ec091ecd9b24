/*
 * Turns connection-state callbacks from one CRPBleConnection into updates of BleManager's shared
 * connection, device and connectionState fields. Each instance is bound at construction to one
 * connection, address and device, and compares manager.connection by reference before it writes
 * anything. A connected callback from the current connection publishes ConnectedState and saves
 * the address in the "ble_prefs" preferences. A disconnect from the current connection clears the
 * manager's connection and device, resets its queue and publishes DisconnectedState.
 */
package app.ble;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;

import app.permission.AppLog;

/**
 * Listener for device connection state changes.
 * Callbacks from a connection that is no longer the manager's current one are ignored.
 */
public final class ConnectionStateListener implements CRPBleConnectionStateListener {
    public final BleManager manager;
    public final CRPBleConnection connection;
    public final String address;
    public final CRPBleDevice device;

    public ConnectionStateListener(BleManager manager, CRPBleConnection connection, String address, CRPBleDevice device) {
        this.manager = manager;
        this.connection = connection;
        this.address = address;
        this.device = device;
    }

    @Override
    public final void onConnectionStateChange(int state) {
        // The three checks split on disconnected, connecting and connected; any other state value
        // falls through all of them and does nothing.
        if (state != CRPBleConnectionStateListener.STATE_DISCONNECTED) {
            if (state != CRPBleConnectionStateListener.STATE_CONNECTING) {
                if (state == CRPBleConnectionStateListener.STATE_CONNECTED) {
                    // This is a reference comparison: if the manager has since switched to another
                    // connection, this late connected callback closes its own connection instead
                    // of publishing state.
                    if (manager.connection != connection) {
                        AppLog.warning("BleManager", "忽略旧连接的 connected 回调: " + address);
                        connection.close();
                    } else {
                        // The battery level shown is whatever manager.batteryLevel holds at this
                        // moment, so a level reported earlier carries into the new connected
                        // state.
                        manager.connectionState.setValue(new ConnectedState(address, manager.batteryLevel));
                        AppLog.debug("BleManager", "设备已连接: " + address + " restoredBattery=" + manager.batteryLevel);
                        // 记录最近连接的设备地址
                        String addr = address;
                        Context ctx = manager.context;
                        if (ctx != null) {
                            android.content.SharedPreferences prefs = ctx.getSharedPreferences("ble_prefs", android.content.Context.MODE_PRIVATE);
                            if (prefs != null) {
                                android.content.SharedPreferences.Editor editor = prefs.edit();
                                if (editor != null) {
                                    android.content.SharedPreferences.Editor put = editor.putString("last_device_address", addr);
                                    if (put != null) {
                                        put.apply();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A connecting callback from a replaced connection is dropped without closing it,
                // unlike the connected and disconnected cases.
                if (manager.connection == connection) {
                    manager.connectionState.setValue(new ConnectingState(address));
                }
            }
        } else {
            // Closing comes before the identity check, so every disconnected callback closes its
            // connection whether it is current or stale.
            connection.close();
            if (manager.connection != connection) {
                AppLog.debug("BleManager", "忽略旧连接的 disconnect 回调: " + address);
            } else {
                manager.connection = null;
                // The device is cleared only if it is still the one this listener was built with,
                // so a device already set for another connection is kept.
                if (manager.device == device) {
                    manager.device = null;
                }
                manager.resetQueue("disconnect");
                manager.connectionState.setValue(DisconnectedState.INSTANCE);
                AppLog.debug("BleManager", "设备已断开: " + address);
            }
        }
    }
}

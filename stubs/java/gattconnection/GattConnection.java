package gattconnection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.caltenex.ble.util.BleLog;

import app.ble.packet.BlePacketDispatcher;
import app.ble.packet.CharacteristicReader;
import app.ble.packet.GattDisconnectTask;
import app.ble.packet.ConnectionListeners;
import commandqueue.CommandQueue;
import request.RequestQueue;
import ringsim.RingSession;
import ringsim.SimRing;
import scheduler.TaskScheduler;
import services.ServiceCharacteristics;
import servicecache.ServiceCache;

/**
 * Stand-in for the ring SDK's GATT holder (named gattconnection.GattConnection and
 * device.GattHolder in the repo; the SDK is not published): the one BluetoothGatt of the SDK and
 * the connection it serves. There is no Bluetooth hardware here, so the ring behind this GATT link
 * is the simulated ring (ringsim.SimRing): its GATT table stands for service discovery, the frames
 * written to the ring are handed to it, and its notifications come back through the GATT callback.
 */
public final class GattConnection {
    public static final GattConnection INSTANCE = new GattConnection();
    /** How long to wait for a ring that does not answer before reporting the connection failed. */
    public static final long CONNECT_TIMEOUT_MS = 10_000L;

    public volatile BluetoothGatt gatt;
    volatile BlePacketDispatcher dispatcher;
    volatile ConnectionListeners listeners;
    volatile CharacteristicReader reader;
    volatile RingSession ring;
    private final GattCallback callback = new GattCallback(this);
    private int generation;

    /** Opens the GATT connection to the device for one SDK connection (its reader, dispatcher, listeners). */
    public synchronized void open(Context context, BluetoothDevice device, CharacteristicReader reader,
                                  BlePacketDispatcher dispatcher, ConnectionListeners listeners) {
        release();
        int current = ++generation;
        this.reader = reader;
        this.dispatcher = dispatcher;
        this.listeners = listeners;
        RequestQueue.instance.reader = reader;
        BluetoothGatt opened = device.connectGatt(context, false, callback);
        gatt = opened;
        RingSession session = SimRing.get().connect(device.getAddress(), this::notified);
        ring = session;
        BleLog.i("connectGatt: " + device.getAddress() + ", ring in range: " + (session != null));
        if (session == null) {
            TaskScheduler.schedule(() -> {
                if (isCurrent(current, opened)) {
                    callback.onConnectionStateChange(opened, 133, BluetoothProfile.STATE_DISCONNECTED);
                }
            }, CONNECT_TIMEOUT_MS);
            return;
        }
        TaskScheduler.schedule(() -> connectWhenHeard(current, opened, listeners), session.connectDelayMs());
    }

    /** Connects once the app has registered its state listener (it does so right after connect()). */
    private void connectWhenHeard(int current, BluetoothGatt opened, ConnectionListeners heard) {
        if (!isCurrent(current, opened)) {
            return;
        }
        if (heard.connectionStateListener == null) {
            TaskScheduler.schedule(() -> connectWhenHeard(current, opened, heard), 20L);
            return;
        }
        opened.connect();
    }

    /** Disconnects from the ring at this address; a connection still being set up is abandoned. */
    public synchronized void disconnect(String address) {
        BluetoothGatt current = gatt;
        if (current == null || !current.getDevice().getAddress().equals(address)) {
            return;
        }
        generation++;
        TaskScheduler.schedule(new GattDisconnectTask(current, 0), 0L);
        release();
    }

    private synchronized boolean isCurrent(int expected, BluetoothGatt opened) {
        return generation == expected && gatt == opened;
    }

    private void release() {
        RingSession session = ring;
        ring = null;
        if (session != null) {
            session.close();
        }
        ServiceCache.INSTANCE.services = null;
        CommandQueue.INSTANCE.clear();
    }

    /** A notification of the ring: delivered to the GATT callback on the SDK thread. */
    private void notified(byte[] piece) {
        BluetoothGatt current = gatt;
        ServiceCharacteristics services = (ServiceCharacteristics) ServiceCache.INSTANCE.services;
        if (current == null || services == null) {
            return;
        }
        TaskScheduler.schedule(() -> callback.onCharacteristicChanged(current,
                (BluetoothGattCharacteristic) services.notifyCharacteristic, piece), 0L);
    }
}

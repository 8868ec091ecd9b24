package ringsim;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * The simulated ring. There is no Bluetooth hardware here (Robolectric has no peripheral), so this
 * class plays the ring's part: it advertises the rings named in the settings file while the app
 * scans, and behind the SDK's GATT transport it takes each frame the app writes and answers with
 * the frames a ring sends (FD DA, length, type, feature, payload). Its readings come from the plain
 * settings file stubs/ring/ring.properties (or the file named by -Dring.settings); the answers are
 * computed from those settings and the request.
 */
public final class SimRing {
    public static final String SETTINGS_PROPERTY = "ring.settings";
    public static final String DEFAULT_SETTINGS = "stubs/ring/ring.properties";

    private static SimRing instance;

    public final Properties settings;

    SimRing(Properties settings) {
        this.settings = settings;
    }

    /** The ring of the settings file; loaded on first use. */
    public static synchronized SimRing get() {
        if (instance == null) {
            instance = new SimRing(load(System.getProperty(SETTINGS_PROPERTY, DEFAULT_SETTINGS)));
        }
        return instance;
    }

    /** Reads the settings file again (after an edit, or for another file). */
    public static synchronized SimRing reload() {
        instance = null;
        return get();
    }

    static Properties load(String path) {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("ring settings not readable: " + path, e);
        }
        return props;
    }

    String text(String key) {
        String value = settings.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("ring setting missing: " + key);
        }
        return value.trim();
    }

    int integer(String key) {
        return Integer.parseInt(text(key));
    }

    float decimal(String key) {
        return Float.parseFloat(text(key));
    }

    List<String> list(String key) {
        List<String> items = new ArrayList<>();
        for (String item : text(key).split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /** The settings id of the ring with this address, or null when none is in range. */
    String ringAt(String address) {
        for (String id : list("rings")) {
            if (text(id + ".address").equalsIgnoreCase(address)) {
                return id;
            }
        }
        return null;
    }

    /**
     * The GATT link to the ring at this address: frames written to it are answered through out,
     * one notification (at most "fragment" bytes) at a time. Null when no such ring is in range.
     */
    public RingSession connect(String address, Consumer<byte[]> out) {
        String id = ringAt(address);
        return id == null ? null : new RingSession(this, id, out);
    }

    /**
     * Plays the radio while a legacy LE scan runs: each ring of the settings reports its address,
     * name (in the advertisement, and to the host's Bluetooth device) and RSSI to the scan callback.
     */
    public void advertise(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (String id : list("rings")) {
            String name = text(id + ".name");
            BluetoothDevice device = adapter.getRemoteDevice(text(id + ".address"));
            HostBluetooth.setName(device, name);
            byte[] record = advertisement(name);
            int rssi = integer(id + ".rssi");
            handler.post(() -> callback.onLeScan(device, rssi, record));
        }
    }

    /** Advertising data: flags, then the complete local name. */
    static byte[] advertisement(String name) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[5 + nameBytes.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (nameBytes.length + 1);
        record[4] = 0x09;
        System.arraycopy(nameBytes, 0, record, 5, nameBytes.length);
        return record;
    }
}

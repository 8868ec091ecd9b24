package ringsim;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.caltenex.ble.conn.type.CRPTrainingState;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import bluetooth.gatt.uuid.GattUuids;
import services.ServiceCharacteristics;

/**
 * Part of the simulated ring (see SimRing): the ring's side of one GATT connection. It offers the
 * ring's GATT service, takes the pieces of each frame the app writes, and answers each command
 * with frames (FD DA, length, type, feature, payload) computed from the settings, the request and
 * the ring's clock (set by the app's time sync). Answers go out on the ring's own thread.
 */
public final class RingSession {
    private static final String TAG = "SimRing";
    private static final ScheduledExecutorService RING = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ring-sim");
        thread.setDaemon(true);
        return thread;
    });
    /** Timing values: one every 5 minutes, 288 a day. */
    private static final int SLOTS = 288;
    /**
     * Setting commands (1, f) and the feature (2, g) that queries each: the timing measurements,
     * the heart rate alert, SOS and the shutter. A query answers the last setting's payload.
     */
    private static final int[][] SETTINGS = {{6, 6}, {7, 7}, {8, 8}, {13, 21}, {39, 45}, {5, 5}, {22, 32}, {33, 38}};

    private final SimRing ring;
    private final String id;
    private final Consumer<byte[]> out;
    private final Map<Integer, ScheduledFuture<?>> measuring = new HashMap<>();
    private final Map<Integer, byte[]> settingValues = new HashMap<>();
    private final List<long[]> trainings = new ArrayList<>();
    private volatile boolean open = true;
    private ByteArrayOutputStream incoming;
    private int incomingLength;
    /** Ring time minus epoch time: the ring counts wall-clock time read as GMT+8 until synced. */
    private volatile long clockOffset;
    private CRPTrainingState trainingState = CRPTrainingState.IDLE;
    private int trainingType;
    private long trainingStart;
    private int trainingGoalType;
    private int trainingGoal;

    RingSession(SimRing ring, String id, Consumer<byte[]> out) {
        this.ring = ring;
        this.id = id;
        this.out = out;
        long now = System.currentTimeMillis();
        clockOffset = TimeZone.getDefault().getOffset(now) - 8 * 3600_000L;
    }

    /** How long the ring takes to accept the connection. */
    public long connectDelayMs() {
        return ring.integer("connect.ms");
    }

    public void close() {
        open = false;
        RING.execute(() -> {
            for (ScheduledFuture<?> pending : measuring.values()) {
                pending.cancel(false);
            }
            measuring.clear();
        });
    }

    /** The ring's GATT service: command write, notify (with its client configuration), OTA, steps and battery. */
    public BluetoothGattService service(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(GattUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(ServiceCharacteristics.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(ServiceCharacteristics.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(GattUuids.CLIENT_CHARACTERISTIC_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(ServiceCharacteristics.OTA_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(readable(ServiceCharacteristics.TYPE16_UUID, this::stepsValue));
        service.addCharacteristic(readable(ServiceCharacteristics.TYPE18_UUID, () -> new byte[]{(byte) ring.integer("battery")}));
        HostBluetooth.allowNotification(gatt, notify);
        return service;
    }

    private static BluetoothGattCharacteristic readable(java.util.UUID uuid, Supplier<byte[]> value) {
        return new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ) {
            @Override
            public byte[] getValue() {
                return value.get();
            }
        };
    }

    /** Today's steps: steps, calories, distance, active minutes, 4 bytes each. */
    private byte[] stepsValue() {
        int steps = steps(0);
        byte[] value = new byte[16];
        put4(value, 0, steps);
        put4(value, 4, steps * ring.integer("kcal.per.1000.steps") / 1000);
        put4(value, 8, steps * ring.integer("step.length.cm") / 100);
        put4(value, 12, steps * ring.integer("active.min.per.1000.steps") / 1000);
        return value;
    }

    /** A piece written to the characteristic; pieces are joined into frames. */
    public void write(java.util.UUID characteristic, byte[] piece) {
        if (!ServiceCharacteristics.WRITE_UUID.equals(characteristic) || piece == null) {
            return;
        }
        byte[] copy = piece.clone();
        RING.execute(() -> receive(copy));
    }

    private void receive(byte[] piece) {
        if (incoming == null) {
            if (piece.length < 6 || piece[0] != (byte) 0xFD || piece[1] != (byte) 0xDA) {
                Log.w(TAG, "not a frame start, dropped");
                return;
            }
            incoming = new ByteArrayOutputStream();
            incomingLength = ((piece[2] & 1) << 8) | (piece[3] & 0xff);
        }
        incoming.write(piece, 0, piece.length);
        if (incoming.size() >= incomingLength) {
            byte[] frame = incoming.toByteArray();
            incoming = null;
            byte[] payload = new byte[Math.max(0, incomingLength - 6)];
            System.arraycopy(frame, 6, payload, 0, payload.length);
            handle(frame[4], frame[5], payload);
        }
    }

    private void handle(int type, int feature, byte[] p) {
        Log.d(TAG, id + " got type " + type + ", feature " + feature + ", " + p.length + " bytes");
        if (type == 1) {
            command(feature, p);
        } else if (type == 2) {
            query(feature, p);
        } else if (type == 3 && feature == 6) {
            int mv = ring.integer("battery.voltage");
            send(3, 6, new byte[]{(byte) ring.integer("battery"), (byte) mv, (byte) (mv >> 8)});
        }
    }

    /** Type 1: settings, spot measurements and training. */
    private void command(int feature, byte[] p) {
        switch (feature) {
            case 1:
                if (p.length >= 4) {
                    clockOffset = (get4(p, 0) & 0xffffffffL) * 1000L - System.currentTimeMillis();
                }
                return;
            case 9:
            case 10:
            case 11:
            case 14:
            case 25:
            case 32:
                measure(feature, p.length > 0 && p[0] != 0);
                return;
            case 12:
                training(p);
                return;
            default:
                for (int[] setting : SETTINGS) {
                    if (setting[0] == feature && p.length > 0) {
                        settingValues.put(setting[1], p);
                    }
                }
        }
    }

    private void measure(int feature, boolean start) {
        ScheduledFuture<?> pending = measuring.remove(feature);
        if (pending != null) {
            pending.cancel(false);
        }
        if (!start) {
            return;
        }
        measuring.put(feature, RING.schedule(() -> {
            measuring.remove(feature);
            send(1, feature, spotValue(feature));
        }, ring.integer("measure.seconds"), TimeUnit.SECONDS));
    }

    private byte[] spotValue(int feature) {
        switch (feature) {
            case 9:
                return new byte[]{(byte) ring.integer("heart.rate")};
            case 10:
                return new byte[]{(byte) ring.integer("hrv")};
            case 11:
                return new byte[]{(byte) ring.integer("spo2")};
            case 14:
                return new byte[]{(byte) ring.integer("stress")};
            case 25: {
                String[] bp = ring.text("blood.pressure").split("/");
                return new byte[]{(byte) Integer.parseInt(bp[0].trim()), (byte) Integer.parseInt(bp[1].trim())};
            }
            default: {
                int tenths = Math.round(ring.decimal("temp") * 10);
                return new byte[]{(byte) tenths, (byte) (tenths >> 8)};
            }
        }
    }

    /**
     * A training frame is [type or state, goal type, goal (4 bytes)]. While a training runs, a legal
     * next state (pause or end while training, resume or end while paused) with the running goal
     * changes the state; any other frame starts a training of that type, the running one going into
     * history.
     */
    private void training(byte[] p) {
        if (p.length < 1) {
            return;
        }
        CRPTrainingState next = CRPTrainingState.getInstance(p[0]);
        int goalType = p.length > 1 ? p[1] : 0;
        int goal = p.length >= 6 ? get4(p, 2) : 0;
        boolean running = trainingState != CRPTrainingState.IDLE && trainingState != CRPTrainingState.END;
        boolean change = running && goalType == trainingGoalType && goal == trainingGoal
                && (next == CRPTrainingState.END || next == (trainingState == CRPTrainingState.PAUSE ? CRPTrainingState.RESUME : CRPTrainingState.PAUSE));
        if (running && (!change || next == CRPTrainingState.END)) {
            long minutes = Math.max(1, (System.currentTimeMillis() - trainingStart) / 60_000L);
            trainings.add(new long[]{trainingStart, trainingType, minutes, trainingGoalType, trainingGoal});
        }
        if (change) {
            trainingState = next;
        } else {
            trainingType = p[0];
            trainingStart = System.currentTimeMillis();
            trainingGoalType = goalType;
            trainingGoal = goal;
            trainingState = CRPTrainingState.TRAINING;
        }
        send(1, 12, new byte[]{trainingState.getValue()});
    }

    /** Type 2: queries of history, timing data, training and settings. */
    private void query(int feature, byte[] p) {
        int day = p.length > 0 ? p[0] : 0;
        int index = p.length > 1 ? p[1] : 0;
        if (day < 0 || day > 6) {
            return;
        }
        switch (feature) {
            case 12: {
                List<String> types = ring.list("training.types");
                byte[] answer = new byte[types.size() + 1];
                answer[0] = (byte) types.size();
                for (int i = 0; i < types.size(); i++) {
                    answer[i + 1] = (byte) Integer.parseInt(types.get(i));
                }
                send(2, 12, answer);
                return;
            }
            case 13: {
                int steps = steps(day);
                byte[] answer = new byte[17];
                answer[0] = (byte) day;
                put4(answer, 1, steps);
                put4(answer, 5, steps * ring.integer("kcal.per.1000.steps") / 1000);
                put4(answer, 9, steps * ring.integer("step.length.cm") / 100);
                put4(answer, 13, steps * ring.integer("active.min.per.1000.steps") / 1000);
                send(2, 13, answer);
                return;
            }
            case 14:
                send(2, 14, sleep(day));
                return;
            case 15:
                send(2, 15, page(day, index, 2, slot -> timingValue("heart.rate", day, slot)));
                return;
            case 16:
                send(2, 16, page(day, index, 4, slot -> timingValue("hrv", day, slot)));
                return;
            case 17:
                send(2, 17, page(day, index, 2, slot -> future(day, slot) ? 0 : ring.integer("spo2") - (slot % 3 == 0 ? 1 : 0)));
                return;
            case 18:
                send(2, 18, stepsDetails(day));
                return;
            case 20:
                trainingHistory(p);
                return;
            case 22:
                send(2, 22, tempPage(day, index));
                return;
            case 23:
                send(2, 23, new byte[]{(byte) trainingType, trainingState.getValue()});
                return;
            case 25:
                send(2, 25, stressHistory());
                return;
            case 47:
                send(2, 47, page(day, index, 2, slot -> timingValue("stress", day, slot)));
                return;
            default:
                for (int[] setting : SETTINGS) {
                    if (setting[1] == feature) {
                        byte[] value = settingValues.get(feature);
                        send(2, feature, value == null ? new byte[]{0} : value);
                    }
                }
        }
    }

    private interface SlotValue {
        int at(int slot);
    }

    /** Page index of a day split into pages: [day, index, one byte per 5-minute slot]. */
    private byte[] page(int day, int index, int pages, SlotValue value) {
        int perPage = SLOTS / pages;
        byte[] answer = new byte[2 + perPage];
        answer[0] = (byte) day;
        answer[1] = (byte) index;
        for (int i = 0; i < perPage; i++) {
            answer[2 + i] = (byte) value.at(index * perPage + i);
        }
        return answer;
    }

    /** Temperature pages (4 a day): two bytes per slot, tenths of a degree, 0 where none. */
    private byte[] tempPage(int day, int index) {
        int perPage = SLOTS / 4;
        byte[] answer = new byte[2 + perPage * 2];
        answer[0] = (byte) day;
        answer[1] = (byte) index;
        for (int i = 0; i < perPage; i++) {
            int slot = index * perPage + i;
            int tenths = 0;
            if (!future(day, slot)) {
                float base = ring.decimal(asleep(slot * 5) ? "temp.rest" : "temp.day");
                tenths = Math.round(base * 10) + (slot * 7) % 5 - 2;
            }
            answer[2 + i * 2] = (byte) tenths;
            answer[3 + i * 2] = (byte) (tenths >> 8);
        }
        return answer;
    }

    /** Resting value while asleep, day value otherwise, swinging by "<key>.swing"; 0 for slots not yet reached. */
    private int timingValue(String key, int day, int slot) {
        if (future(day, slot)) {
            return 0;
        }
        int base = ring.integer(asleep(slot * 5) ? key + ".rest" : key + ".day");
        int swing = ring.integer(key + ".swing");
        return Math.max(0, base + (slot * 37 + 11) % (2 * swing + 1) - swing);
    }

    private static boolean future(int day, int slot) {
        return day == 0 && slot * 5 > minuteOfDay();
    }

    private static int minuteOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    private int sleepStart() {
        String[] hm = ring.text("sleep.start").split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    private int sleepMinutes() {
        return ring.integer("sleep.deep") + ring.integer("sleep.light") + ring.integer("sleep.rem") + ring.integer("sleep.awake");
    }

    private boolean asleep(int minute) {
        return (minute - sleepStart() + 1440) % 1440 < sleepMinutes();
    }

    /** The night's sleep: [day, segments of stage, start minute (2 bytes), minutes (2 bytes)], in four cycles. */
    private byte[] sleep(int day) {
        int[] stages = {1, 2, 3, 0};
        int[] totals = {ring.integer("sleep.light"), ring.integer("sleep.deep"), ring.integer("sleep.rem"), ring.integer("sleep.awake")};
        int cycles = 4;
        byte[] answer = new byte[1 + cycles * stages.length * 5];
        answer[0] = (byte) day;
        int start = sleepStart();
        int pos = 1;
        for (int cycle = 0; cycle < cycles; cycle++) {
            for (int s = 0; s < stages.length; s++) {
                int minutes = totals[s] / cycles + (cycle == cycles - 1 ? totals[s] % cycles : 0);
                answer[pos] = (byte) stages[s];
                answer[pos + 1] = (byte) start;
                answer[pos + 2] = (byte) (start >> 8);
                answer[pos + 3] = (byte) minutes;
                answer[pos + 4] = (byte) (minutes >> 8);
                start = (start + minutes) % 1440;
                pos += 5;
            }
        }
        return answer;
    }

    private int steps(int day) {
        List<String> days = ring.list("steps");
        return day < days.size() ? Integer.parseInt(days.get(day)) : 0;
    }

    /** Steps per half hour: [day, 48 values of 2 bytes], spread over the walking hours (so far, today). */
    private byte[] stepsDetails(int day) {
        int from = ring.integer("step.from") * 2;
        int to = ring.integer("step.to") * 2;
        if (day == 0) {
            int current = minuteOfDay() / 30;
            to = Math.min(to, current + 1);
            if (to <= from) {
                from = current;
                to = current + 1;
            }
        }
        int[] halfHours = new int[48];
        int total = steps(day);
        int weights = 0;
        for (int i = from; i < to; i++) {
            weights += 3 + (i * 7) % 5;
        }
        int given = 0;
        for (int i = from; i < to; i++) {
            halfHours[i] = i == to - 1 ? total - given : total * (3 + (i * 7) % 5) / weights;
            given += halfHours[i];
        }
        byte[] answer = new byte[1 + 48 * 2];
        answer[0] = (byte) day;
        for (int i = 0; i < 48; i++) {
            answer[1 + i * 2] = (byte) halfHours[i];
            answer[2 + i * 2] = (byte) (halfHours[i] >> 8);
        }
        return answer;
    }

    /** Timing stress of today's history hours already past: [count, (value, ring time 4 bytes)...]. */
    private byte[] stressHistory() {
        List<byte[]> records = new ArrayList<>();
        for (String hour : ring.list("stress.history.hours")) {
            int slot = Integer.parseInt(hour) * 12;
            if (future(0, slot)) {
                continue;
            }
            byte[] record = new byte[5];
            record[0] = (byte) timingValue("stress", 0, slot);
            put4(record, 1, ringSeconds(at(0, slot * 5)));
            records.add(record);
        }
        byte[] answer = new byte[1 + records.size() * 5];
        answer[0] = (byte) records.size();
        for (int i = 0; i < records.size(); i++) {
            System.arraycopy(records.get(i), 0, answer, 1 + i * 5, 5);
        }
        return answer;
    }

    /** Trainings of the settings, then those done on this connection: (start, type, minutes, goal type, goal). */
    private List<long[]> trainingList() {
        List<long[]> list = new ArrayList<>();
        for (String item : ring.list("training.history")) {
            String[] parts = item.split("[@ ]+");
            String[] hm = parts[1].split(":");
            long start = at(Integer.parseInt(parts[0]), Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]));
            list.add(new long[]{start, Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), 0, 0});
        }
        list.addAll(trainings);
        return list;
    }

    /** (2, 20): [0] the list, [2, id] one record, [4, id, offset] its heart rates from offset. */
    private void trainingHistory(byte[] p) {
        List<long[]> list = trainingList();
        int kind = p.length > 0 ? p[0] : 0;
        if (kind == 0) {
            byte[] answer = new byte[1 + list.size() * 5];
            answer[0] = 1;
            for (int i = 0; i < list.size(); i++) {
                put4(answer, 1 + i * 5, ringSeconds(list.get(i)[0]));
                answer[5 + i * 5] = (byte) list.get(i)[1];
            }
            send(2, 20, answer);
            return;
        }
        int trainingId = p.length > 1 ? p[1] : -1;
        if (trainingId < 0 || trainingId >= list.size()) {
            return;
        }
        long[] training = list.get(trainingId);
        int minutes = (int) training[2];
        if (kind == 2) {
            int steps = minutes * ring.integer("training.steps.per.min");
            byte[] answer = new byte[30];
            answer[0] = 3;
            answer[1] = (byte) trainingId;
            put4(answer, 2, ringSeconds(training[0]));
            put4(answer, 6, ringSeconds(training[0] + minutes * 60_000L));
            answer[10] = (byte) (minutes * 60);
            answer[11] = (byte) ((minutes * 60) >> 8);
            answer[13] = (byte) training[1];
            put4(answer, 14, steps);
            put4(answer, 18, steps * ring.integer("step.length.cm") / 100);
            int kcal = steps * ring.integer("kcal.per.1000.steps") / 1000;
            answer[22] = (byte) kcal;
            answer[23] = (byte) (kcal >> 8);
            answer[24] = (byte) training[3];
            put4(answer, 26, (int) training[4]);
            send(2, 20, answer);
        } else if (kind == 4 && p.length >= 4) {
            int offset = (p[2] & 0xff) | (p[3] & 0xff) << 8;
            int count = Math.max(0, Math.min(100, minutes - offset));
            int next = offset + count >= minutes ? 0xFFFF : offset + count;
            byte[] answer = new byte[4 + count];
            answer[0] = 5;
            answer[1] = (byte) trainingId;
            answer[2] = (byte) next;
            answer[3] = (byte) (next >> 8);
            int swing = ring.integer("heart.rate.swing");
            for (int i = 0; i < count; i++) {
                answer[4 + i] = (byte) (ring.integer("training.heart.rate") + ((offset + i) * 37 + 11) % (2 * swing + 1) - swing);
            }
            send(2, 20, answer);
        }
    }

    /** Epoch milliseconds of a local minute of the day, days ago. */
    private static long at(int daysAgo, int minuteOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() + minuteOfDay * 60_000L;
    }

    /** The ring's clock, in seconds, at an epoch time. */
    private int ringSeconds(long epochMillis) {
        return (int) ((epochMillis + clockOffset) / 1000L);
    }

    /** Sends one frame as notifications of at most "fragment" bytes. */
    private void send(int type, int feature, byte[] payload) {
        if (!open) {
            return;
        }
        int length = 6 + payload.length;
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xFD;
        frame[1] = (byte) 0xDA;
        frame[2] = (byte) ((length >> 8) & 1);
        frame[3] = (byte) length;
        frame[4] = (byte) type;
        frame[5] = (byte) feature;
        System.arraycopy(payload, 0, frame, 6, payload.length);
        int size = ring.integer("fragment");
        for (int offset = 0; offset < length; offset += size) {
            byte[] piece = new byte[Math.min(size, length - offset)];
            System.arraycopy(frame, offset, piece, 0, piece.length);
            out.accept(piece);
        }
    }

    private static void put4(byte[] target, int offset, int value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
        target[offset + 2] = (byte) (value >> 16);
        target[offset + 3] = (byte) (value >> 24);
    }

    private static int get4(byte[] source, int offset) {
        return (source[offset] & 0xff) | (source[offset + 1] & 0xff) << 8 | (source[offset + 2] & 0xff) << 16 | (source[offset + 3] & 0xff) << 24;
    }
}

/*
 * Turns each call of the watch connection interface into a byte packet and puts it on a queue, so
 * no method here waits for a device reply or returns one. Most methods build the packet with
 * PacketBuilder from an optional payload and two numeric codes, then pass it through sendPacket.
 * Some call commandQueue.enqueue directly, and the battery and current-step queries go through
 * RequestQueue instead. Results come back through callbacks and listeners that these methods only
 * store: most sit on the BlePacketDispatcher in callbacks, and some on commandQueue,
 * ConnectionListeners, DfuHolder or BatteryHolder. Firmware checks and image downloads run over
 * HTTP with InputReader, and the update itself runs through the shared OtaCallbacks.
 */
package app.ble.packet;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPSettingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.callback.CRPActivationStateCallback;
import com.caltenex.ble.conn.callback.CRPAlarmCallback;
import com.caltenex.ble.conn.callback.CRPBootLoaderCallback;
import com.caltenex.ble.conn.callback.CRPCalibrationCallback;
import com.caltenex.ble.conn.callback.CRPCalibrationStateCallback;
import com.caltenex.ble.conn.callback.CRPDeviceInfoCallback;
import com.caltenex.ble.conn.callback.CRPFirmwareHashCallback;
import com.caltenex.ble.conn.callback.CRPFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPGomoreLogCallback;
import com.caltenex.ble.conn.callback.CRPGomoreVersionCallback;
import com.caltenex.ble.conn.callback.CRPHardwareCheckCallback;
import com.caltenex.ble.conn.callback.CRPHeartRateAlertCallback;
import com.caltenex.ble.conn.callback.CRPMeasureStateCallback;
import com.caltenex.ble.conn.callback.CRPMessageCallback;
import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPOtaStateCallback;
import com.caltenex.ble.conn.callback.CRPRFPowerCallback;
import com.caltenex.ble.conn.callback.CRPReadBookModeCallback;
import com.caltenex.ble.conn.callback.CRPRemoteControlStateCallback;
import com.caltenex.ble.conn.callback.CRPRestartCountCallback;
import com.caltenex.ble.conn.callback.CRPSendCmdCountCallback;
import com.caltenex.ble.conn.callback.CRPSettingCallback;
import com.caltenex.ble.conn.callback.CRPShutDownCallback;
import com.caltenex.ble.conn.callback.CRPSosStateCallback;
import com.caltenex.ble.conn.callback.CRPVibrationLevelCallback;
import com.caltenex.ble.conn.listener.CRPActionDetailsListener;
import com.caltenex.ble.conn.listener.CRPActivityReminderListener;
import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPDeviceRssiListener;
import com.caltenex.ble.conn.listener.CRPDeviceVoltageListener;
import com.caltenex.ble.conn.listener.CRPDisplayListener;
import com.caltenex.ble.conn.listener.CRPGoalsListener;
import com.caltenex.ble.conn.listener.CRPGomoreListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPHrvChangeListener;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.listener.CRPPhysicalStrengthListener;
import com.caltenex.ble.conn.listener.CRPRemoteControlDetailsListener;
import com.caltenex.ble.conn.listener.CRPShutterListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepStateListener;
import com.caltenex.ble.conn.listener.CRPStepsChangeListener;
import com.caltenex.ble.conn.listener.CRPStressChangeListener;
import com.caltenex.ble.conn.listener.CRPTempChangeListener;
import com.caltenex.ble.conn.listener.CRPTestListener;
import com.caltenex.ble.conn.listener.CRPThresholdChangeListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.listener.CRPUserIdBoundListener;
import com.caltenex.ble.conn.listener.CRPWearStateChangeListener;
import com.caltenex.ble.conn.type.CRPActivationState;
import com.caltenex.ble.conn.type.CRPDisplayFeature;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.caltenex.ble.conn.type.CRPVibrationLevel;
import com.caltenex.ble.trans.ota.bean.FirmwareVersionInfo;

import http.InputReader;

import util.ByteUtils;

import packet.PacketBuilder;

import core.BleUtils;
import core.TaskQueue;

import training.TrainingPacketBuilder;

import firmware.FirmwareDownloadTask;
import firmware.FirmwareVersionCallback;

import ota.OtaCallbacks;
import ota.OtaCallbacksHolder;
import ota.OtaPaths;
import ota.OtaWorkerHolder;
import otatransfer.OtaTransfer;
import tasks.OtaCompletionTask;
import device.FirmwareStore;
import gattconnection.GattConnection;
import dfu.DfuHolder;
import dfu.DfuState;
import request.CommandRequest;
import request.RequestQueue;
import testdata.TestDataCache;
import battery.BatteryHolder;
import scheduler.TaskScheduler;
import prefs.PrefsStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public final class BleConnectionImpl implements CRPBleConnection {

    /**
     * Assigned outside this class. setStepsChangeListener writes its stepsListener, so it must be
     * set before that call or the call throws NullPointerException.
     */
    public CharacteristicReader sensorSender;

    /**
     * Holds most of the reply callbacks and listeners. Each query that takes a callback overwrites
     * one field here, so a second call to the same query replaces the first caller's callback.
     * Must be assigned before any such query or setter runs.
     */
    public BlePacketDispatcher callbacks;

    /**
     * Read from DefaultConfigKt.DEFAULT rather than created here. Any other code holding that
     * reference works on the same queue, including the shutDown and remote-control callbacks that
     * this class stores on it.
     */
    public final TaskQueue commandQueue = DefaultConfigKt.DEFAULT;

    /**
     * Receives only the connection-state and RSSI listeners. Must be assigned before
     * setConnectionStateListener or setDeviceRssiListener runs.
     */
    public ConnectionListeners listeners;

    /**
     * Looks up newer firmware over HTTP. It returns silently, without calling the callback, when
     * the version string is null or empty or when there is no connected active network. The BETA
     * check type selects one endpoint; every other type, null included, selects the other. The
     * reply is handed to a FirmwareVersionCallback that wraps the caller's callback.
     */
    @Override
    public final void checkFirmwareVersion(CRPNewFirmwareVersionCallback callback, String packetType, CRPFirmwareCheckType quality) {
        if (TextUtils.isEmpty(packetType)) {
            return;
        }
        // Uses the static PacketBuilder.context, which must already be set or this line throws.
        ConnectivityManager cm = (ConnectivityManager) PacketBuilder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return;
        }
        // The prefs field of PrefsStore is cast to SharedPreferences. When no device address has
        // been saved, an empty string is posted as the mac value.
        SharedPreferences prefs = (SharedPreferences) PrefsStore.get().prefs;
        String deviceMac = prefs.getString("device_address", "");
        Map<String, String> postData = new HashMap<>();
        postData.put("version", packetType);
        postData.put("mac", deviceMac);

        String apiUrl;
        if (quality == CRPFirmwareCheckType.BETA) {
            apiUrl = "https://api.vendor.example/v2/upgrade/beta";
        } else {
            apiUrl = "https://api.vendor.example/v2/upgrade/factory";
        }
        new InputReader(new FirmwareVersionCallback(callback), apiUrl, postData).execute();
    }

    /**
     * Starts an update from the image described by the latest version info in FirmwareStore. The
     * listener and MCU are written onto the shared OtaCallbacks first, so a later startOta call
     * replaces them. A null listener returns before either is written. A cached file with the
     * matching MD5 is flashed at once; otherwise the firmware directory is wiped and the image is
     * downloaded.
     */
    @Override
    public final void startOta(CRPOtaMcu mcu, CRPOtaListener otaListener) {
        OtaCallbacks callbacks = OtaCallbacksHolder.callbacks;
        if (otaListener == null) {
            return;
        }
        callbacks.listener = otaListener;
        callbacks.mcu = mcu;
        // Built up front but used only on the download path. The cached path calls callbacks.start
        // directly and never touches this task.
        OtaCompletionTask completionTask = new OtaCompletionTask(3, callbacks);
        // A missing record, or one whose URL or MD5 is empty, is reported to the listener as error
        // 21, and no download starts.
        FirmwareVersionInfo info = (FirmwareVersionInfo) ((AtomicReference) FirmwareStore.instance.latestVersion).get();
        if (info == null || TextUtils.isEmpty(info.getUrl()) || TextUtils.isEmpty(info.getMd5())) {
            otaListener.onError(21, "Already the latest firmware version!");
            return;
        }
        String md5 = info.getMd5();
        File firmwareDir = new File(OtaPaths.firmwareDir);
        // A previously downloaded file with the expected MD5 is used without downloading again
        try {
            // An IOException during the search is printed and treated like a miss, so execution
            // falls through to a fresh download.
            File cachedFile = BleUtils.findFileByMd5(firmwareDir, md5);
            if (cachedFile != null) {
                otaListener.onDownloadComplete();
                String path = cachedFile.getPath();
                callbacks.start(new File(path));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Deleting the whole directory discards any older or partial images before the new
        // download. The exists check then recreates the directory with mkdir, which creates only
        // the last path component.
        BleUtils.deleteDir(firmwareDir);
        if (!firmwareDir.exists()) {
            firmwareDir.mkdir();
        }
        String expectedMd5 = info.getMd5();
        String url = info.getUrl();
        // The name keeps its leading slash. For a URL ending in "/fw.bin", fileName is "/fw.bin",
        // and it is passed together with the directory path to FirmwareDownloadTask.
        String fileName = url.substring(url.lastIndexOf("/"));
        // onDownloadStarting fires before the request executes. The download task receives the
        // expected MD5 and the completion task built above.
        otaListener.onDownloadStarting();
        FirmwareDownloadTask downloadTask = new FirmwareDownloadTask(OtaPaths.firmwareDir, fileName, otaListener, expectedMd5, completionTask);
        new InputReader(downloadTask, url, null).execute();
    }

    /**
     * Flashes a caller-supplied file with no version lookup, no download and no MD5 check. A null
     * listener makes the call a no-op and leaves the shared OtaCallbacks as they were.
     */
    @Override
    public final void startOta(CRPOtaMcu mcu, File firmwareFile, CRPOtaListener otaListener) {
        OtaCallbacks callbacks = OtaCallbacksHolder.callbacks;
        if (otaListener != null) {
            callbacks.listener = otaListener;
            callbacks.mcu = mcu;
            callbacks.start(firmwareFile);
        }
    }

    /**
     * Sends code pair (3, 0) with no payload. restart uses (3, 14) and shutDown uses (3, 1) with
     * the same first code.
     */
    @Override
    public final void reset() {
        byte[] data = PacketBuilder.build(null, 3, 0);
            sendPacket(data);

    }

    /**
     * The callback is stored before the packet is queued. queryDeviceInfo, clearDeviceInfo and
     * sendDeviceInfo all write the same deviceInfoCallback field, so whichever ran last receives
     * the reply.
     */
    @Override
    public final void queryDeviceInfo(CRPDeviceInfoCallback crpDeviceInfoCallback) {
        this.callbacks.deviceInfoCallback = crpDeviceInfoCallback;
        byte[] data = PacketBuilder.build(null, 5, 2);
            sendPacket(data);

    }

    /**
     * Unlike queryDeviceInfo, this skips sendPacket and calls commandQueue.enqueue directly.
     */
    @Override
    public final void clearDeviceInfo(CRPDeviceInfoCallback crpDeviceInfoCallback) {
        this.callbacks.deviceInfoCallback = crpDeviceInfoCallback;
        byte[] packet = PacketBuilder.build(null, 4, 5);
            this.commandQueue.enqueue(packet);

    }

    /**
     * The payload is a lead byte 3, the encoded shortId, one length byte, then the encoded
     * deviceId. With a 3-byte shortId and a 14-byte deviceId the array is 3 + 2 + 14 = 19 bytes.
     * Index 0 holds 3, indexes 1–3 hold the shortId, index 4 holds 14, and indexes 5–18 hold the
     * deviceId.
     */
    @Override
    public final void sendDeviceInfo(String deviceId, String shortId, CRPDeviceInfoCallback crpDeviceInfoCallback) {
        this.callbacks.deviceInfoCallback = crpDeviceInfoCallback;
        byte[] data = null;
        byte[] shortIdBytes = ByteUtils.encodeString(shortId, 3, StandardCharsets.UTF_8);
        byte[] deviceIdBytes = ByteUtils.encodeString(deviceId, 14, StandardCharsets.UTF_8);
        // If either encoding comes back empty, no payload is built, and data is still null when
        // handed to sendPacket.
        if (!ByteUtils.isEmptyBytes(shortIdBytes) && !ByteUtils.isEmptyBytes(deviceIdBytes)) {
            byte[] payload = new byte[shortIdBytes.length + 2 + deviceIdBytes.length];
            payload[0] = 3;
            System.arraycopy(shortIdBytes, 0, payload, 1, shortIdBytes.length);
            // The shortId has no length byte of its own, so the deviceId length sits directly
            // after it, at shortIdBytes.length + 1.
            payload[shortIdBytes.length + 1] = (byte) deviceIdBytes.length;
            System.arraycopy(deviceIdBytes, 0, payload, shortIdBytes.length + 2, deviceIdBytes.length);
            data = PacketBuilder.build(payload, 5, 3);
        }
        sendPacket(data);
    }

    /**
     * Uses the same code pair (1, 8) as enableTimingBloodOxygen with payload 0.
     * enableTimingBloodOxygen(0), or any negative argument to it, therefore yields an identical
     * packet.
     */
    @Override
    public final void disableTimingBloodOxygen() {
            sendPacket(PacketBuilder.build(new byte[]{(byte) 0}, 1, 8));

    }

    /**
     * Negative intervals are clamped to 0, which makes the packet equal to the disable one. The
     * byte cast keeps only the low eight bits, so 300 is sent as 44.
     */
    @Override
    public final void enableTimingBloodOxygen(int i) {
        if (i <= 0) {
            i = 0;
        }
            byte[] data = PacketBuilder.build(new byte[]{(byte) i}, 1, 8);
            sendPacket(data);

    }

    /**
     * The state query uses code pair (2, 8) with no payload and stores no callback here.
     */
    @Override
    public final void queryTimingBloodOxygenState() {
        sendPacket(PacketBuilder.build(null, 2, 8));

    }

    /**
     * Sends a single byte, 1 for true and 0 for false. querySosState reads the state back under a
     * different code pair, (2, 32).
     */
    @Override
    public final void enableSos(boolean z) {
        sendPacket(PacketBuilder.build(new byte[]{(byte) (z ? 1 : 0)}, 1, 22));

    }

    @Override
    public final void querySosState(CRPSosStateCallback crpSosStateCallback) {
        this.callbacks.sosStateCallback = crpSosStateCallback;
        byte[] data = PacketBuilder.build(null, 2, 32);
            sendPacket(data);

    }

    /**
     * Sends payload 0 on (1, 6), the same packet that enableTimingHeartRate(0) or any negative
     * argument produces.
     */
    @Override
    public final void disableTimingHeartRate() {
            sendPacket(PacketBuilder.build(new byte[]{(byte) 0}, 1, 6));

    }

    /**
     * Clamping and casting work as for blood oxygen: -5 becomes 0, and 260 is sent as 4.
     */
    @Override
    public final void enableTimingHeartRate(int i) {
        if (i <= 0) {
            i = 0;
        }
            sendPacket(PacketBuilder.build(new byte[]{(byte) i}, 1, 6));

    }

    @Override
    public final void queryTimingHeartRateState() {
        sendPacket(PacketBuilder.build(null, 2, 6));

    }

    /**
     * heartRateAlertCallback is replaced on every call. The query shares its second code, 5, with
     * sendHeartRateAlert.
     */
    @Override
    public final void queryHeartRateAlert(CRPHeartRateAlertCallback crpHeartRateAlertCallback) {
        this.callbacks.heartRateAlertCallback = crpHeartRateAlertCallback;
        byte[] data = PacketBuilder.build(null, 2, 5);
            sendPacket(data);

    }

    /**
     * Two-byte payload: the enable flag, then the alert rate. Rates above 127 must be passed cast
     * to byte; 150 arrives as -106 and goes out as the byte 0x96.
     */
    @Override
    public final void sendHeartRateAlert(boolean enable, byte alertHeartRate) {
        sendPacket(PacketBuilder.build(new byte[]{(byte) (enable ? 1 : 0), alertHeartRate}, 1, 5));

    }

    /**
     * The clamp here tests i < 0 rather than i <= 0. The result is the same, because 0 is sent
     * either way.
     */
    @Override
    public final void enableTimingHrv(int i) {
        if (i < 0) {
            i = 0;
        }
            sendPacket(PacketBuilder.build(new byte[]{(byte) i}, 1, 7));

    }

    @Override
    public final void disableTimingHrv() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 7);
            sendPacket(data);

    }

    @Override
    public final void queryTimingHrvState() {
        sendPacket(PacketBuilder.build(null, 2, 7));

    }

    /**
     * No clamp here: a negative argument is sent as its low byte, so -1 goes out as 0xFF.
     */
    @Override
    public final void enableTimingStress(int i) {
            sendPacket(PacketBuilder.build(new byte[]{(byte) i}, 1, 39));

    }

    @Override
    public final void disableTimingStress() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 39);
            sendPacket(data);

    }

    /**
     * The stress query uses code pair (2, 45), not the 39 that enable and disable use.
     */
    @Override
    public final void queryTimingStressState() {
        sendPacket(PacketBuilder.build(null, 2, 45));

    }

    /**
     * Takes no interval and always sends payload 1 on (1, 13). The matching state query uses (2,
     * 21).
     */
    @Override
    public final void enableTimingTemp() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 1}, 1, 13);
            sendPacket(data);

    }

    @Override
    public final void disableTimingTemp() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 13);
            sendPacket(data);

    }

    @Override
    public final void queryTimingTempState() {
        sendPacket(PacketBuilder.build(null, 2, 21));

    }

    /**
     * Goes through RequestQueue as a CommandRequest with 3 and the one-byte body 18, not through
     * commandQueue. queryCurrentSteps does the same with body 16.
     */
    @Override
    public final void queryBattery() {
        CommandRequest batteryRequest = new CommandRequest(3, new byte[]{18});
        RequestQueue.instance.enqueue(batteryRequest);
    }

    /**
     * The real-time reading, unlike queryBattery, is a normal packet on (3, 6) sent through
     * sendPacket.
     */
    @Override
    public final void queryRealTimeBattery() {
        sendPacket(PacketBuilder.build(null, 3, 6));

    }

    /**
     * The callback is stored before the (3, 3) packet is queued, and it is replaced on each call.
     */
    @Override
    public final void queryFirmwareVersion(CRPFirmwareVersionCallback crpFirmwareVersionCallback) {
        this.callbacks.firmwareVersionCallback = crpFirmwareVersionCallback;
        sendPacket(PacketBuilder.build(null, 3, 3));

    }

    /**
     * Sends payload 0 on (1, 40). checkUserId and deleteUserId use the same code pair, with 1 and
     * -1 as their first byte.
     */
    @Override
    public final void queryUserIdBound() {
        sendPacket(PacketBuilder.build(new byte[]{0}, 1, 40));
    }

    /**
     * The payload is marker 1, a length byte, then the bytes from encodeString with argument 32. A
     * 5-byte encoding gives a 7-byte payload with 5 at index 1. An empty encoding leaves data null
     * for sendPacket.
     */
    @Override
    public final void checkUserId(String str) {
        byte[] data = null;
        byte[] bArr = ByteUtils.encodeString(str, 32, StandardCharsets.UTF_8);
        if (!ByteUtils.isEmptyBytes(bArr)) {
            byte[] payload = new byte[bArr.length + 2];
            payload[0] = 1;
            payload[1] = (byte) bArr.length;
            System.arraycopy(bArr, 0, payload, 2, bArr.length);
            data = PacketBuilder.build(payload, 1, 40);
        }
        sendPacket(data);
    }

    /**
     * Same layout as checkUserId but with -1 (0xFF) as the first byte. It is queued straight on
     * commandQueue instead of through sendPacket, and an empty encoding queues null.
     */
    @Override
    public final void deleteUserId(String str) {
        byte[] data = null;
        byte[] bArr = ByteUtils.encodeString(str, 32, StandardCharsets.UTF_8);
        if (!ByteUtils.isEmptyBytes(bArr)) {
            byte[] payload = new byte[bArr.length + 2];
            payload[0] = -1;
            payload[1] = (byte) bArr.length;
            System.arraycopy(bArr, 0, payload, 2, bArr.length);
            data = PacketBuilder.build(payload, 1, 40);
        }
        this.commandQueue.enqueue(data);

    }

    /**
     * Only queues (1, 20) directly on commandQueue. The phone's own Bluetooth bond is not touched
     * in this method.
     */
    @Override
    public final void removeBond() {
        byte[] data = PacketBuilder.build(null, 1, 20);
        this.commandQueue.enqueue(data);

    }

    /**
     * firmwareHashCallback is stored before the (3, 4) packet is queued.
     */
    @Override
    public final void queryFirmwareHash(CRPFirmwareHashCallback crpFirmwareHashCallback) {
        this.callbacks.firmwareHashCallback = crpFirmwareHashCallback;
        sendPacket(PacketBuilder.build(null, 3, 4));

    }

    /**
     * Formats the local wall-clock time as text, then parses that text in GMT+8, so the seconds
     * sent are those of the same clock reading in GMT+8. On a phone in UTC+2 showing 12:00:00, the
     * parse yields 04:00:00 UTC, six hours before the true instant.
     */
    @Override
    public final void syncTime() {
        Date newDate;
        // A new SimpleDateFormat is made on each call, so calls on different threads share no
        // formatter state.
        DateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = originFormat.format(new Date());
        // Local wall-clock time is re-read as GMT+8 before it is sent
        originFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            newDate = originFormat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            newDate = null;
        }
        byte[] data = null;
        if (newDate != null) {
            // Dividing milliseconds by 1000 gives whole seconds, which toBytes4 packs into four
            // bytes. One extra byte 8 follows, giving a five-byte payload.
            byte[] timestamp = ByteUtils.toBytes4(newDate.getTime() / 1000L);
            byte[] payload = new byte[timestamp.length + 1];
            System.arraycopy(timestamp, 0, payload, 0, timestamp.length);
            payload[timestamp.length] = (byte) 8;
            data = PacketBuilder.build(payload, 1, 1);
        }
        sendPacket(data);

    }

    /**
     * Uses the state enum's value and enqueues directly on commandQueue. startTraining takes a raw
     * byte and uses sendPacket.
     */
    @Override
    public final void sendTrainingState(CRPTrainingState crpTrainingState, CRPTrainingGoalsInfo crpTrainingGoalsInfo) {
        byte[] data = TrainingPacketBuilder.buildTrainingPacket(crpTrainingState.getValue(), crpTrainingGoalsInfo);
        this.commandQueue.enqueue(data);

    }

    /**
     * The payload is a count byte followed by one value byte per feature, in list order. Three
     * features give [3, f0, f1, f2]. A null or empty list sends nothing.
     */
    @Override
    public final void sendDisplayFeature(List<CRPDisplayFeature> list) {
        if (list != null && !list.isEmpty()) {
            byte[] payload = new byte[list.size() + 1];
            payload[0] = (byte) list.size();
            int i = 0;
            while (i < list.size()) {
                // i2 serves as both the next index and the payload slot, which puts each feature
                // one place after the count byte.
                int i2 = i + 1;
                payload[i2] = list.get(i).getValue();
                i = i2;
            }
            byte[] data = PacketBuilder.build(payload, 1, 38);
            sendPacket(data);
        }
    }

    /**
     * The supported-feature and current-feature queries differ only in their second code, 43
     * versus 44.
     */
    @Override
    public final void querySupportDisplayFeature() {
        sendPacket(PacketBuilder.build(null, 2, 43));
    }

    @Override
    public final void queryDisplayFeature() {
        sendPacket(PacketBuilder.build(null, 2, 44));
    }

    /**
     * A null day returns without sending. The payload is the day value followed by a 0 byte, while
     * queryHistorySteps, queryHistoryStepsDetails and queryHistorySleep send the day value alone.
     */
    @Override
    public final void queryActionDetails(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{crpHistoryDay.getValue(), 0}, 2, 19);
        sendPacket(data);
    }

    @Override
    public final void queryHistorySteps(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{crpHistoryDay.getValue()}, 2, 13);
            sendPacket(data);

    }

    @Override
    public final void queryHistoryStepsDetails(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{crpHistoryDay.getValue()}, 2, 18);
            sendPacket(data);

    }

    @Override
    public final void queryHistorySleep(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{crpHistoryDay.getValue()}, 2, 14);
            sendPacket(data);

    }

    /**
     * Same null guard and two-byte [day, 0] payload as queryActionDetails, on code pair (2, 15).
     */
    @Override
    public final void queryHistoryTimingHeartRate(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{(byte) crpHistoryDay.getValue(), 0}, 2, 15);
            sendPacket(data);

    }

    /**
     * Same shape on (2, 17). The timing HRV and temperature history queries below use (2, 16) and
     * (2, 22).
     */
    @Override
    public final void queryHistoryTimingBloodOxygen(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{(byte) crpHistoryDay.getValue(), 0}, 2, 17);
            sendPacket(data);

    }

    /**
     * The three history queries without a day argument send no payload and differ only in their
     * second code: 9, 11 and 10.
     */
    @Override
    public final void queryHistoryHeartRate() {
        sendPacket(PacketBuilder.build(null, 2, 9));

    }

    @Override
    public final void queryHistoryBloodOxygen() {
        sendPacket(PacketBuilder.build(null, 2, 11));

    }

    @Override
    public final void queryHistoryHrv() {
        sendPacket(PacketBuilder.build(null, 2, 10));

    }

    @Override
    public final void queryHistoryTimingHrv(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{(byte) crpHistoryDay.getValue(), 0}, 2, 16);
            sendPacket(data);

    }

    /**
     * queryHistoryTraining and queryTraining share code pair (2, 20). The first payload byte tells
     * them apart: 0 here, and 2 followed by the record index in queryTraining.
     */
    @Override
    public final void queryHistoryTraining() {
        sendPacket(PacketBuilder.build(new byte[]{0}, 2, 20));

    }

    /**
     * The int is cut to its low byte, so an index of 256 is sent as 0.
     */
    @Override
    public final void queryTraining(int i) {
        sendPacket(PacketBuilder.build(new byte[]{2, (byte) i}, 2, 20));
    }

    @Override
    public final void queryTrainingState() {
        sendPacket(PacketBuilder.build(null, 2, 23));

    }

    @Override
    public final void querySupportTraining() {
        sendPacket(PacketBuilder.build(null, 2, 12));

    }

    @Override
    public final void queryHistoryTemp(CRPHistoryDay crpHistoryDay) {
        if (crpHistoryDay == null) {
            return;
        }
        byte[] data = PacketBuilder.build(new byte[]{(byte) crpHistoryDay.getValue(), 0}, 2, 22);
            sendPacket(data);

    }

    /**
     * Two-byte payload: the caller's byte, then a constant 1. sendTrainingGoalsComplete uses the
     * same shape on (3, 12).
     */
    @Override
    public final void sendGoalsComplete(byte b) {
        sendPacket(PacketBuilder.build(new byte[]{b, (byte) 1}, 3, 9));

    }

    @Override
    public final void sendBindingReminder() {
        sendPacket(PacketBuilder.build(null, 3, 22));

    }

    @Override
    public final void queryCurrentSteps() {
        CommandRequest stepRequest = new CommandRequest(3, new byte[]{16});
        RequestQueue.instance.enqueue(stepRequest);
    }

    @Override
    public final void queryHistoryDailyTraining() {
        sendPacket(PacketBuilder.build(null, 7, 8));

    }

    /**
     * No null check here. A null day throws NullPointerException at getValue() before anything is
     * queued, and queryHistoryVoltage and queryFullDayPhysicalStrength behave the same way.
     */
    @Override
    public final void queryHistoryTimingStress(CRPHistoryDay crpHistoryDay) {
        byte[] data = PacketBuilder.build(new byte[]{crpHistoryDay.getValue(), 0}, 2, 47);
        sendPacket(data);

    }

    @Override
    public final void queryHistoryStress() {
        sendPacket(PacketBuilder.build(null, 2, 25));

    }

    @Override
    public final void queryGomoreEUID() {
        sendPacket(PacketBuilder.build(null, 7, 2));

    }

    @Override
    public final void querySavedGomoreKey() {
        sendPacket(PacketBuilder.build(null, 7, 1));

    }

    @Override
    public final void querySupportGomore() {
        sendPacket(PacketBuilder.build(null, 7, 0));

    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either leaves data null. Otherwise the
     * key's raw UTF-8 bytes form the payload, with no length prefix.
     */
    @Override
    public final void sendGomoreKey(String str) {
        byte[] data = null;
        if (!TextUtils.isEmpty(str)) {
            data = PacketBuilder.build(str.getBytes(StandardCharsets.UTF_8), 7, 3);
        }
        sendPacket(data);

    }

    /**
     * Takes the training type as a raw byte and goes through sendPacket, while sendTrainingState
     * goes straight onto commandQueue.
     */
    @Override
    public final void startTraining(byte b, CRPTrainingGoalsInfo crpTrainingGoalsInfo) {
        byte[] data = TrainingPacketBuilder.buildTrainingPacket(b, crpTrainingGoalsInfo);
        sendPacket(data);

    }

    /**
     * The four threshold methods share code pair (6, 2) and differ only in payload: an empty array
     * here, 8 in queryThreshold, 6 in startWearThreshold and 5 in startAirThreshold.
     */
    @Override
    public final void calculateThreshold() {
        byte[] data = PacketBuilder.build(new byte[]{}, 6, 2);
            sendPacket(data);

    }

    @Override
    public final void queryThreshold() {
        byte[] data = PacketBuilder.build(new byte[]{8}, 6, 2);
            sendPacket(data);

    }

    @Override
    public final void querySupportBloodOxygenType() {
        byte[] data = PacketBuilder.build(null, 2, 37);
        sendPacket(data);

    }

    /**
     * The mode enum's value is cast to a single byte on (1, 23). queryReadBookMode reads it back
     * on (2, 34) after storing its callback.
     */
    @Override
    public final void sendReadBookMode(CRPReadBookMode crpReadBookMode) {
        byte[] data = PacketBuilder.build(new byte[]{(byte) crpReadBookMode.getValue()}, 1, 23);
            sendPacket(data);

    }

    @Override
    public final void queryReadBookMode(CRPReadBookModeCallback crpReadBookModeCallback) {
        this.callbacks.readBookModeCallback = crpReadBookModeCallback;
        byte[] data = PacketBuilder.build(null, 2, 34);
            sendPacket(data);

    }

    /**
     * The only method here that queues through enqueueTyped with type 9. Every sendPacket call
     * uses type 0.
     */
    @Override
    public final void enabelShutter(boolean enabled) {
        byte[] data = PacketBuilder.build(new byte[]{(byte) (enabled ? 1 : 0)}, 1, 33);
        this.commandQueue.enqueueTyped(9, data);

    }

    @Override
    public final void queryShutterState() {
        byte[] data = PacketBuilder.build(null, 2, 38);
        sendPacket(data);

    }

    /**
     * messageCallback is replaced on each call and stored before the (2, 29) query is queued.
     */
    @Override
    public final void querySupportMessageList(CRPMessageCallback crpMessageCallback) {
        this.callbacks.messageCallback = crpMessageCallback;
        byte[] data = PacketBuilder.build(null, 2, 29);
            sendPacket(data);

    }

    /**
     * startFindDevice and stopFindDevice share (9, 2), with payload 1 and 0 respectively, and both
     * bypass sendPacket.
     */
    @Override
    public final void startFindDevice() {
        byte[] data = PacketBuilder.build(new byte[]{(byte) 1}, 9, 2);
            this.commandQueue.enqueue(data);
    }

    @Override
    public final void stopFindDevice() {
        byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 9, 2);
            this.commandQueue.enqueue(data);
    }

    @Override
    public final void queryAutoLock() {
        byte[] data = PacketBuilder.build(null, 2, 41);
            sendPacket(data);

    }

    /**
     * Queues two queries back to back, (2, 26) then (2, 40), in that order.
     */
    @Override
    public final void queryRemoteControlDetails() {
        byte[] data = PacketBuilder.build(null, 2, 26);
        sendPacket(data);
        data = PacketBuilder.build(null, 2, 40);
            sendPacket(data);

    }

    @Override
    public final void queryGomoreVersion(CRPGomoreVersionCallback crpGomoreVersionCallback) {
        this.callbacks.gomoreVersionCallback = crpGomoreVersionCallback;
        byte[] data = PacketBuilder.build(null, 7, 13);
            sendPacket(data);

    }

    /**
     * The second code here is -1, passed as an int to PacketBuilder.build.
     */
    @Override
    public final void queryGomoreLog(CRPGomoreLogCallback crpGomoreLogCallback) {
        this.callbacks.gomoreLogCallback = crpGomoreLogCallback;
        byte[] data = PacketBuilder.build(null, 7, -1);
            sendPacket(data);

    }

    @Override
    public final void sendTrainingGoalsComplete(byte b) {
        sendPacket(PacketBuilder.build(new byte[]{b, (byte) 1}, 3, 12));

    }

    /**
     * Each of the five fields is cast to a byte, so only its low eight bits are sent: a weight of
     * 300 goes out as 44. A null userInfo leaves data null for sendPacket.
     */
    @Override
    public final void sendUserInfo(CRPUserInfo userInfo) {
        byte[] data = null;
        if (userInfo != null) {
            byte[] userInfoBytes = new byte[]{(byte) userInfo.getHeight(), (byte) userInfo.getWeight(), (byte) userInfo.getAge(), (byte) userInfo.getGender(), (byte) userInfo.getStepsLength()};
            data = PacketBuilder.build(userInfoBytes, 1, 0);
        }
        sendPacket(data);
    }

    /**
     * calibrationCallback is shared with startLightLeakageCalibration, so whichever ran last
     * receives the result.
     */
    @Override
    public final void startSARCalibration(CRPCalibrationCallback crpCalibrationCallback) {
        this.callbacks.calibrationCallback = crpCalibrationCallback;
        byte[] data = PacketBuilder.build(null, 6, 12);
            sendPacket(data);

    }

    /**
     * Queues two packets: a query on (6, 13), then (6, 14) with payload 1.
     * startLightLeakageCalibration uses (6, 14) with payload 0 and fills calibrationCallback
     * rather than calibrationStateCallback.
     */
    @Override
    public final void querySARCalibrationState(CRPCalibrationStateCallback crpCalibrationStateCallback) {
        this.callbacks.calibrationStateCallback = crpCalibrationStateCallback;
        byte[] data = PacketBuilder.build(null, 6, 13);
            sendPacket(data);
        data = PacketBuilder.build(new byte[]{1}, 6, 14);
            sendPacket(data);

    }

    @Override
    public final void queryHardwareCheckResult() {
        byte[] data = PacketBuilder.build(null, 6, 6);
            sendPacket(data);

    }

    /**
     * The callback and the reported flag live on DfuHolder.instance, not on the dispatcher. The
     * flag is reset to false before the query is queued, so each call starts unreported.
     */
    @Override
    public final void queryOtaState(CRPOtaStateCallback crpOtaStateCallback) {
        DfuState otaState = DfuHolder.instance;
        otaState.otaStateCallback = crpOtaStateCallback;
        otaState.otaStateReported = false;
        byte[] data = PacketBuilder.build(null, 4, 0);
            sendPacket(data);

    }

    /**
     * Same pattern as queryOtaState using the boot-loader fields, but payload 0 on (4, 4) is
     * queued directly on commandQueue.
     */
    @Override
    public final void queryBootLoaderState(CRPBootLoaderCallback crpBootLoaderCallback) {
        DfuState otaState = DfuHolder.instance;
        otaState.bootLoaderCallback = crpBootLoaderCallback;
        otaState.bootLoaderReported = false;
        byte[] data = PacketBuilder.build(new byte[]{0}, 4, 4);
        this.commandQueue.enqueue(data);
    }

    /**
     * Clears the static active flag first, then stops the worker held in OtaWorkerHolder. The
     * listener and MCU on the shared callbacks stay as they were.
     */
    @Override
    public final void abortOta() {
        OtaCallbacks callbacks = OtaCallbacksHolder.callbacks;
        OtaTransfer transfer = OtaWorkerHolder.worker;
        OtaTransfer.setActive(false);
        transfer.stop();
    }

    /**
     * The start and stop blood-pressure methods share (1, 25), with 1 to start and 0 to stop, and
     * both go directly onto commandQueue.
     */
    @Override
    public final void startMeasureBloodPressure() {
        byte[] data = PacketBuilder.build(new byte[]{1}, 1, 25);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void stopMeasureBloodPressure() {
        byte[] data = PacketBuilder.build(new byte[]{0}, 1, 25);
            this.commandQueue.enqueue(data);

    }

    /**
     * Payload 6 on (6, 2); see calculateThreshold for the other payloads on that code pair.
     */
    @Override
    public final void startWearThreshold() {
        byte[] data = PacketBuilder.build(new byte[]{6}, 6, 2);
            sendPacket(data);

    }

    @Override
    public final void startAirThreshold() {
        byte[] data = PacketBuilder.build(new byte[]{5}, 6, 2);
            sendPacket(data);

    }

    /**
     * measureStateCallback is stored before the (2, 24) query is queued.
     */
    @Override
    public final void queryMeasureState(CRPMeasureStateCallback crpMeasureStateCallback) {
        this.callbacks.measureStateCallback = crpMeasureStateCallback;
        byte[] data = PacketBuilder.build(null, 2, 24);
            sendPacket(data);

    }

    /**
     * Both querySleepInfo and querySleepDetails cut the int to its low byte. Only querySleepInfo
     * bypasses sendPacket.
     */
    @Override
    public final void querySleepInfo(int i) {
        byte[] data = PacketBuilder.build(new byte[]{(byte) i}, 7, 6);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void querySleepDetails(int i) {
        byte[] data = PacketBuilder.build(new byte[]{(byte) i}, 7, 5);
            sendPacket(data);

    }

    /**
     * The payload is a 0 byte followed by the toBytes2 encodings of width and then height. With
     * two-byte encodings that makes 5 bytes, with width at indexes 1–2 and height at 3–4. The
     * offsets follow the returned lengths.
     */
    @Override
    public final void sendScreenResolution(int width, int height) {
            byte[] widthBytes = ByteUtils.toBytes2(width);
        byte[] heightBytes = ByteUtils.toBytes2(height);
        int payloadSize = 1 + widthBytes.length + heightBytes.length;
        byte[] data = new byte[payloadSize];
        int offset = 0;
        data[offset++] = 0;
        System.arraycopy(widthBytes, 0, data, offset, widthBytes.length);
        offset += widthBytes.length;
        System.arraycopy(heightBytes, 0, data, offset, heightBytes.length);
            sendPacket(PacketBuilder.build(data, 1, 17));

    }

    @Override
    public final void startLightLeakageCalibration(CRPCalibrationCallback crpCalibrationCallback) {
        this.callbacks.calibrationCallback = crpCalibrationCallback;
        byte[] data = PacketBuilder.build(new byte[]{0}, 6, 14);
            sendPacket(data);

    }

    @Override
    public final void querySleepChronotype() {
        byte[] data = PacketBuilder.build(null, 7, 7);
            sendPacket(data);

    }

    /**
     * The control type's value is cast to a byte and sent on (1, 16).
     */
    @Override
    public final void sendRemoteControlType(CRPRemoteControlType crpRemoteControlType) {
        byte[] data = PacketBuilder.build(new byte[]{(byte) crpRemoteControlType.getValue()}, 1, 16);
        sendPacket(data);

    }

    @Override
    public final void queryBrightness() {
        byte[] data = PacketBuilder.build(null, 2, 42);
            sendPacket(data);

    }

    /**
     * Both sendBrightness and sendAutoLock send the caller's byte unchanged, on (1, 37) and (1,
     * 36).
     */
    @Override
    public final void sendBrightness(byte brightness) {
        byte[] data = PacketBuilder.build(new byte[]{brightness}, 1, 37);
            sendPacket(data);

    }

    @Override
    public final void sendAutoLock(byte autoLock) {
        byte[] data = PacketBuilder.build(new byte[]{autoLock}, 1, 36);
            sendPacket(data);

    }

    /**
     * Like every set…Listener method here, this only stores the listener and sends nothing to the
     * device. A null argument clears the stored one.
     */
    @Override
    public final void setPhysicalStrengthListener(CRPPhysicalStrengthListener listener) {
        this.callbacks.physicalStrengthListener = listener;
    }

    @Override
    public final void queryCurrentPhysicalStrength() {
        sendPacket(PacketBuilder.build(null, 7, 12));
    }

    @Override
    public final void queryDailyGoals() {
        byte[] data = PacketBuilder.build(null, 2, 2);
            sendPacket(data);

    }

    /**
     * Fixed 12-byte layout: steps at 0–3, calories at 4–5, training time at 6–7, distance at 8–11.
     * The hard-coded copy lengths require toBytes4 to return at least 4 bytes and toBytes2 at
     * least 2.
     */
    @Override
    public final void sendDailyGoals(CRPDailyGoalsInfo crpDailyGoalsInfo) {
        byte[] data = new byte[12];
        System.arraycopy(ByteUtils.toBytes4(crpDailyGoalsInfo.getSteps()), 0, data, 0, 4);
        System.arraycopy(ByteUtils.toBytes2(crpDailyGoalsInfo.getCalories()), 0, data, 4, 2);
        System.arraycopy(ByteUtils.toBytes2(crpDailyGoalsInfo.getTrainingTime()), 0, data, 6, 2);
        System.arraycopy(ByteUtils.toBytes4(crpDailyGoalsInfo.getDistance()), 0, data, 8, 4);
        sendPacket(PacketBuilder.build(data, 1, 2));
    }

    /**
     * The same four goal fields as sendDailyGoals, shifted two bytes: the enable flag at 0,
     * training days at 1, then steps, calories, time and distance. With 4-, 2-, 2- and 4-byte
     * encodings, totalLength is 14. Offsets follow the actual encoded lengths.
     */
    @Override
    public final void sendTrainingDayGoals(CRPTrainingDayGoalsInfo crpTrainingDayGoalsInfo) {
            byte[] stepsBytes = ByteUtils.toBytes4(crpTrainingDayGoalsInfo.getSteps());
            byte[] caloriesBytes = ByteUtils.toBytes2(crpTrainingDayGoalsInfo.getCalories());
            byte[] durationBytes = ByteUtils.toBytes2(crpTrainingDayGoalsInfo.getTrainingTime());
            byte[] distanceBytes = ByteUtils.toBytes4(crpTrainingDayGoalsInfo.getDistance());
            int totalLength = 1 + 1 + stepsBytes.length + caloriesBytes.length + durationBytes.length + distanceBytes.length;
            byte[] data = new byte[totalLength];
            int offset = 0;
            data[offset++] = (byte) (crpTrainingDayGoalsInfo.isEnable() ? 1 : 0);
            data[offset++] = crpTrainingDayGoalsInfo.getTrainingDays();
            System.arraycopy(stepsBytes, 0, data, offset, stepsBytes.length);
            offset += stepsBytes.length;
            System.arraycopy(caloriesBytes, 0, data, offset, caloriesBytes.length);
            offset += caloriesBytes.length;
            System.arraycopy(durationBytes, 0, data, offset, durationBytes.length);
            offset += durationBytes.length;
            System.arraycopy(distanceBytes, 0, data, offset, distanceBytes.length);
            sendPacket(PacketBuilder.build(data, 1, 3));

    }

    @Override
    public final void queryTrainingDayGoals() {
        sendPacket(PacketBuilder.build(null, 2, 3));
    }

    @Override
    public final void setShutterListener(CRPShutterListener listener) {
        this.callbacks.shutterListener = listener;
    }

    /**
     * Has the same non-null precondition as queryHistoryTimingStress: getValue() is called with no
     * guard, and [day, 0] goes out on (2, 27).
     */
    @Override
    public final void queryHistoryVoltage(CRPHistoryDay crpHistoryDay) {
        byte[] data = PacketBuilder.build(new byte[]{crpHistoryDay.getValue(), 0}, 2, 27);
        sendPacket(data);

    }

    @Override
    public final void setVoltageListener(CRPDeviceVoltageListener listener) {
        this.callbacks.deviceVoltageListener = listener;
    }

    @Override
    public final void sendSleepEnd() {
        byte[] data = PacketBuilder.build(null, 7, 11);
            sendPacket(data);

    }

    @Override
    public final void queryTestWearState() {
        byte[] data = PacketBuilder.build(null, 3, 7);
            sendPacket(data);

    }

    /**
     * Queues two packets in order, (2, 48) then (7, 10).
     */
    @Override
    public final void querySleepState() {
        byte[] data = PacketBuilder.build(null, 2, 48);
            sendPacket(data);
        data = PacketBuilder.build(null, 7, 10);
            sendPacket(data);
    }

    @Override
    public final void setSleepStateListener(CRPSleepStateListener listener) {
        this.callbacks.sleepStateListener = listener;
    }

    @Override
    public final void setWearStateChangeListener(CRPWearStateChangeListener listener) {
        this.callbacks.wearStateChangeListener = listener;
    }

    @Override
    public final void queryHistorySleepList() {
        sendPacket(PacketBuilder.build(null, 7, 4));

    }

    /**
     * The measurement start and stop pairs here each send 1 to start and 0 to stop, going directly
     * to commandQueue: heart rate on (1, 9), HRV (1, 10), stress (1, 14), blood oxygen (1, 11) and
     * temperature (1, 32).
     */
    @Override
    public final void startMeasureHeartRate() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 1}, 1, 9);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void stopMeasureHeartRate() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 9);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void startMeasureHrv() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 1}, 1, 10);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void stopMeasureHrv() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 10);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void startMeasureStress() {
        byte[] data = PacketBuilder.build(new byte[]{(byte) 1}, 1, 14);
        this.commandQueue.enqueue(data);
    }

    @Override
    public final void stopMeasureStress() {
        byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 14);
        this.commandQueue.enqueue(data);
    }

    @Override
    public final void startMeasureBloodOxygen() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 1}, 1, 11);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void stopMeasureBloodOxygen() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 11);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void setTestListener(CRPTestListener listener) {
        this.callbacks.testListener = listener;
    }

    /**
     * The message type byte is sent unchanged on (1, 18), directly on commandQueue.
     */
    @Override
    public final void sendMessage(byte messageType) {
            byte[] data = PacketBuilder.build(new byte[]{messageType}, 1, 18);
            this.commandQueue.enqueue(data);

    }

    /**
     * restartCountCallback and sendCmdCountCallback are each stored before their (3, 13) and (3,
     * 27) queries.
     */
    @Override
    public final void queryRestartCount(CRPRestartCountCallback crpRestartCountCallback) {
        this.callbacks.restartCountCallback = crpRestartCountCallback;
        byte[] data = PacketBuilder.build(null, 3, 13);
            sendPacket(data);

    }

    @Override
    public final void querySendCmdCount(CRPSendCmdCountCallback crpSendCmdCountCallback) {
        this.callbacks.sendCmdCountCallback = crpSendCmdCountCallback;
        byte[] data = PacketBuilder.build(null, 3, 27);
            sendPacket(data);

    }

    @Override
    public final void queryTestSleepData() {
        byte[] data = PacketBuilder.build(null, 7, 255);
            sendPacket(data);

    }

    /**
     * Calls getValue() on the day with no null guard, then sends [day, 0] on (7, 14).
     */
    @Override
    public final void queryFullDayPhysicalStrength(CRPHistoryDay crpHistoryDay) {
        byte[] data = PacketBuilder.build(new byte[]{crpHistoryDay.getValue(), 0}, 7, 14);
        sendPacket(data);

    }

    @Override
    public final void queryDailyTraining(int i) {
        byte[] data = PacketBuilder.build(new byte[]{(byte) i}, 7, 9);
            sendPacket(data);

    }

    /**
     * The callback is stored on commandQueue rather than on the dispatcher, and the packet is
     * queued directly.
     */
    @Override
    public final void shutDown(CRPShutDownCallback crpShutDownCallback) {
        this.commandQueue.shutDownCallback = crpShutDownCallback;
        byte[] data = PacketBuilder.build(null, 3, 1);
        this.commandQueue.enqueue(data);

    }

    @Override
    public final void restart() {
        byte[] data = PacketBuilder.build(null, 3, 14);
            sendPacket(data);

    }

    /**
     * activationStateCallback is stored before the (5, 7) query. startActivation and
     * resetActivation use (5, 6) and (5, 8).
     */
    @Override
    public final void queryActivationState(CRPActivationStateCallback crpActivationStateCallback) {
        this.callbacks.activationStateCallback = crpActivationStateCallback;
        sendPacket(PacketBuilder.build(null, 5, 7));
    }

    /**
     * Nine-byte payload: the activation state byte, then productionTime as eight bytes, least
     * significant first. For productionTime 0x0102, index 1 holds 0x02, index 2 holds 0x01 and
     * indexes 3–8 are 0.
     */
    @Override
    public final void startActivation(CRPActivationState activationState, long productionTime) {
        byte[] stateBytes = new byte[9];
        stateBytes[0] = activationState.getValue();
        byte[] timeBytes = new byte[8];
        // Each shift-and-mask takes one byte of the long. The highest byte goes to timeBytes[7],
        // so the order on the wire is little-endian.
        timeBytes[7] = (byte) ((productionTime >> 56) & 255);
        timeBytes[6] = (byte) ((productionTime >> 48) & 255);
        timeBytes[5] = (byte) ((productionTime >> 40) & 255);
        timeBytes[4] = (byte) ((productionTime >> 32) & 255);
        timeBytes[3] = (byte) ((productionTime >> 24) & 255);
        timeBytes[2] = (byte) ((productionTime >> 16) & 255);
        timeBytes[1] = (byte) ((productionTime >> 8) & 255);
        timeBytes[0] = (byte) (productionTime & 255);
        System.arraycopy(timeBytes, 0, stateBytes, 1, 8);
        sendPacket(PacketBuilder.build(stateBytes, 5, 6));
    }

    @Override
    public final void resetActivation() {
        sendPacket(PacketBuilder.build(null, 5, 8));
    }

    /**
     * Stored on ConnectionListeners rather than on the dispatcher.
     */
    @Override
    public final void setDeviceRssiListener(CRPDeviceRssiListener crpDeviceRssiListener) {
        this.listeners.deviceRssiListener = crpDeviceRssiListener;
    }

    /**
     * Five bytes: enable flag, start hour, end hour, period and steps. No casts are needed because
     * each getter already yields a byte-compatible value.
     */
    @Override
    public final void sendActivityReminder(CRPActivityReminderInfo activityReminderInfo) {
        sendPacket(PacketBuilder.build(new byte[]{(byte) (activityReminderInfo.isEnable() ? 1 : 0), activityReminderInfo.getStartHour(), activityReminderInfo.getEndHour(), activityReminderInfo.getPeriod(), activityReminderInfo.getSteps()}, 1, 4));
    }

    @Override
    public final void queryActivityReminder() {
        sendPacket(PacketBuilder.build(null, 2, 4));

    }

    /**
     * readRemoteRssi only issues the request; the value arrives later through the GATT callback.
     * With no gatt, nothing happens and no error is raised.
     */
    @Override
    public final void readDeviceRssi() {
        GattConnection conn = GattConnection.INSTANCE;
        BluetoothGatt gatt = conn.gatt;
        if (gatt != null) {
            gatt.readRemoteRssi();
        }
    }

    @Override
    public final void setGoalsListener(CRPGoalsListener crpGoalsListener) {
        this.callbacks.goalsListener = crpGoalsListener;
    }

    @Override
    public final void setActivityReminderListener(CRPActivityReminderListener crpActivityReminderListener) {
        this.callbacks.activityReminderListener = crpActivityReminderListener;
    }

    /**
     * Three bytes: color, size and type on (5, 1). querySettingInfo stores settingCallback and
     * uses (5, 0).
     */
    @Override
    public final void sendSettingInfo(CRPSettingInfo crpSettingInfo) {
        sendPacket(PacketBuilder.build(new byte[]{crpSettingInfo.getColor(), crpSettingInfo.getSize(), crpSettingInfo.getType()}, 5, 1));
    }

    @Override
    public final void querySettingInfo(CRPSettingCallback crpSettingCallback) {
        this.callbacks.settingCallback = crpSettingCallback;
        sendPacket(PacketBuilder.build(null, 5, 0));
    }

    /**
     * Wraps an eight-byte alarm record, prefixed by 0, in code pair (9, 1). queryAllAlarm uses the
     * same pair with first byte 3, deleteAllAlarm with 2, and deleteAlarm with 1 plus the id. The
     * record bytes are: id, enable flag, repeat kind, hour, minute, two date bytes, and repeatMode
     * + 128.
     */
    @Override
    public final void sendAlarm(CRPAlarmInfo alarmInfo) {
        Calendar calendar;
        byte[] alarmData = new byte[8];
        alarmData[0] = (byte) alarmInfo.getId();
        alarmData[1] = (byte) (alarmInfo.isEnable() ? 1 : 0);
        int alarmDate = 0;
        // Repeat mode 0 is a one-off alarm with kind 0, dated by alarmInfo.getDate(), or today
        // when that is null. Any other mode stores kind 1 for 127 and 2 otherwise, and leaves the
        // date field at 0.
        if (alarmInfo.getRepeatMode() == 0) {
            calendar = Calendar.getInstance();
            if (alarmInfo.getDate() != null) {
                calendar.setTime(alarmInfo.getDate());
            }
            alarmData[2] = 0;
            // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            // The year offset from 2015 starts at bit 12, MONTH + 1 occupies bits 8–11, and the
            // day takes the low bits. A year offset of 9, MONTH 2 and day 15 give 9·4096 + 3·256 +
            // 15 = 37647.
            alarmDate = ((year - 2015) << 12) + ((month + 1) << 8) + day;
        } else {
            int repeat = alarmInfo.getRepeatMode() == 127 ? 1 : 2;
            alarmData[2] = (byte) repeat;
        }
        alarmData[3] = (byte) alarmInfo.getHour();
        alarmData[4] = (byte) alarmInfo.getMinute();
        byte[] dateBytes = ByteUtils.toBytes2(alarmDate);
        System.arraycopy(dateBytes, 0, alarmData, 5, 2);
        // Adding 128 sets the top bit for modes 0–127: mode 0 becomes 0x80, and mode 127 becomes
        // 0xFF.
        alarmData[7] = (byte) (alarmInfo.getRepeatMode() + 128);
        byte[] command = new byte[9];
        command[0] = 0;
        System.arraycopy(alarmData, 0, command, 1, 8);
        sendPacket(PacketBuilder.build(command, 9, 1));
    }

    @Override
    public final void queryAllAlarm(CRPAlarmCallback crpAlarmCallback) {
        this.callbacks.alarmCallback = crpAlarmCallback;
        byte[] command = new byte[1];
        command[0] = 3;
        sendPacket(PacketBuilder.build(command, 9, 1));
    }

    @Override
    public final void deleteAllAlarm() {
        byte[] command = new byte[1];
        command[0] = 2;
        sendPacket(PacketBuilder.build(command, 9, 1));
    }

    @Override
    public final void deleteAlarm(byte alarmId) {
        byte[] command = new byte[2];
        command[0] = 1;
        command[1] = alarmId;
        sendPacket(PacketBuilder.build(command, 9, 1));
    }

    /**
     * The common route for most packets: each is queued with type 0. Any null produced by an
     * encoding path above is passed through unchanged.
     */
    public final void sendPacket(byte[] data) {
            this.commandQueue.enqueueTyped(0, data);
    }

    /**
     * Shares (9, 0) with sendVibrationLevel. A first byte of 1 reads the level, while
     * sendVibrationLevel sends 0 followed by the level value.
     */
    @Override
    public final void queryVibrationLevel(CRPVibrationLevelCallback callback) {
        this.callbacks.vibrationLevelCallback = callback;
        byte[] data = PacketBuilder.build(new byte[]{1}, 9, 0);
            sendPacket(data);

    }

    @Override
    public final void sendVibrationLevel(CRPVibrationLevel vibrationLevel) {
        byte[] data = PacketBuilder.build(new byte[]{0, (byte) vibrationLevel.getValue()}, 9, 0);
            sendPacket(data);

    }

    @Override
    public final void querySupportHardwareCheck(CRPHardwareCheckCallback crpHardwareCheckCallback) {
        this.callbacks.hardwareCheckCallback = crpHardwareCheckCallback;
        sendPacket(PacketBuilder.build(null, 6, 5));
    }

    /**
     * querySupportTestList and startTest share (6, 11), with payloads 1 and 2.
     * queryTestNotWornData uses (6, 8) with payload 2.
     */
    @Override
    public final void querySupportTestList() {
        sendPacket(PacketBuilder.build(new byte[]{1}, 6, 11));
    }

    @Override
    public final void queryTestNotWornData() {
        byte[] data = PacketBuilder.build(new byte[]{2}, 6, 8);
            sendPacket(data);

    }

    /**
     * Both test caches are emptied before the start packet is queued, so data gathered afterwards
     * is not mixed with an earlier run's.
     */
    @Override
    public final void startTest() {
        TestDataCache.primaryCache.clear();
        TestDataCache.secondaryCache.clear();
        byte[] data = PacketBuilder.build(new byte[]{2}, 6, 11);
            sendPacket(data);

    }

    @Override
    public final void setActionDetailsListener(CRPActionDetailsListener crpActionDetailsListener) {
        this.callbacks.actionDetailsListener = crpActionDetailsListener;
    }

    @Override
    public final void setThresholdChangeListener(CRPThresholdChangeListener crpThresholdChangeListener) {
        this.callbacks.thresholdListener = crpThresholdChangeListener;
    }

    /**
     * Returns false when there is no gatt. Otherwise it returns BluetoothGatt.connect(), which
     * reconnects the existing gatt object and reports only whether the attempt was started.
     */
    @Override
    public final boolean connect() {
        GattConnection conn = GattConnection.INSTANCE;
        BluetoothGatt gatt = conn.gatt;
        return gatt != null && gatt.connect();
    }

    /**
     * Registered in two places, the dispatcher and sensorSender, so both fields must be non-null.
     */
    @Override
    public final void setStepsChangeListener(CRPStepsChangeListener crpStepsChangeListener) {
        this.callbacks.stepsChangeListener = crpStepsChangeListener;
        this.sensorSender.stepsListener = crpStepsChangeListener;
    }

    /**
     * Stored on the static BatteryHolder instance, not on this object.
     */
    @Override
    public final void setBatteryListener(CRPBatteryListener crpBatteryListener) {
        BatteryHolder.instance.listener = crpBatteryListener;
    }

    @Override
    public final void setTempChangeListener(CRPTempChangeListener crpTempChangeListener) {
        this.callbacks.tempChangeListener = crpTempChangeListener;
    }

    /**
     * rfPowerCallback is stored before the (2, 39) query. sendRFPower writes the enum's byte on
     * (1, 34).
     */
    @Override
    public final void queryRFPower(CRPRFPowerCallback crpRFPowerCallback) {
        this.callbacks.rfPowerCallback = crpRFPowerCallback;
        byte[] data = PacketBuilder.build(null, 2, 39);
        sendPacket(data);

    }

    @Override
    public final void sendRFPower(CRPRFPower crpRFPower) {
        byte[] data = PacketBuilder.build(new byte[]{crpRFPower.getValue()}, 1, 34);
        sendPacket(data);

    }

    @Override
    public final void setHeartRateChangeListener(CRPHeartRateChangeListener crpHeartRateChangeListener) {
        this.callbacks.heartRateChangeListener = crpHeartRateChangeListener;
    }

    @Override
    public final void setStressChangeListener(CRPStressChangeListener crpStressChangeListener) {
        this.callbacks.stressChangeListener = crpStressChangeListener;
    }

    @Override
    public final void startMeasureTemp() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 1}, 1, 32);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void stopMeasureTemp() {
            byte[] data = PacketBuilder.build(new byte[]{(byte) 0}, 1, 32);
            this.commandQueue.enqueue(data);

    }

    @Override
    public final void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener crpBloodOxygenChangeListener) {
        this.callbacks.bloodOxygenChangeListener = crpBloodOxygenChangeListener;
    }

    @Override
    public final void setBloodPressureListener(CRPBloodPressureChangeListener crpBloodPressureChangeListener) {
        this.callbacks.bloodPressureListener = crpBloodPressureChangeListener;
    }

    @Override
    public final void setTrainingListener(CRPTrainingChangeListener crpTrainingChangeListener) {
        this.callbacks.trainingChangeListener = crpTrainingChangeListener;
    }

    @Override
    public final void setHrvChangeListener(CRPHrvChangeListener crpHrvChangeListener) {
        this.callbacks.hrvChangeListener = crpHrvChangeListener;
    }

    /**
     * The new listener is told STATE_CONNECTING at once, whatever the actual link state. A null
     * argument clears the stored listener without any call.
     */
    @Override
    public final void setConnectionStateListener(CRPBleConnectionStateListener crpBleConnectionStateListener) {
        this.listeners.connectionStateListener = crpBleConnectionStateListener;
        if (crpBleConnectionStateListener != null) {
            crpBleConnectionStateListener.onConnectionStateChange(CRPBleConnectionStateListener.STATE_CONNECTING);
        }
    }

    /**
     * The gatt is read once, and the disconnect task is scheduled with zero delay while holding
     * the BleUtils.class lock. A null gatt is passed to the task as it is.
     */
    @Override
    public final void close() {
        GattConnection conn = GattConnection.INSTANCE;
        BluetoothGatt gatt = conn.gatt;
        synchronized (BleUtils.class) {
            TaskScheduler.schedule(new GattDisconnectTask(gatt, 1), 0L);
        }
    }

    @Override
    public final void setRemoteControlDetailsListener(CRPRemoteControlDetailsListener crpRemoteControlDetailsListener) {
        this.callbacks.remoteControlDetailsListener = crpRemoteControlDetailsListener;
    }

    @Override
    public final void setSleepChangeListener(CRPSleepChangeListener crpSleepChangeListener) {
        this.callbacks.sleepChangeListener = crpSleepChangeListener;
    }

    @Override
    public final void setUserIdBoundListener(CRPUserIdBoundListener crpUserIdBoundListener) {
        this.callbacks.userIdBoundListener = crpUserIdBoundListener;
    }

    /**
     * The callback is stored on commandQueue. The same flag is sent in two packets, (1, 15) then
     * (1, 35) in that order, each with its own one-byte array.
     */
    @Override
    public final void sendRemoteControlState(boolean testEnabled, CRPRemoteControlStateCallback crpRemoteControlStateCallback) {
        this.commandQueue.remoteControlStateCallback = crpRemoteControlStateCallback;
        byte testFlag = (byte) (testEnabled ? 1 : 0);
        byte[] testCommand1 = new byte[1];
        testCommand1[0] = testFlag;
        byte[] testCommand2 = new byte[1];
        testCommand2[0] = testFlag;
        this.commandQueue.enqueue(PacketBuilder.build(testCommand1, 1, 15));
        this.commandQueue.enqueue(PacketBuilder.build(testCommand2, 1, 35));
    }

    @Override
    public final void setDisplayListener(CRPDisplayListener crpDisplayListener) {
        this.callbacks.displayListener = crpDisplayListener;
    }

    @Override
    public final void setGomoreListener(CRPGomoreListener listener) {
        this.callbacks.gomoreListener = listener;
    }
}

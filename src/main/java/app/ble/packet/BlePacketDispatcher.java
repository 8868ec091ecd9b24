/*
 * Reassembles BLE notification fragments into framed packets and routes each complete packet, by
 * its type and feature bytes, to listener and callback fields that callers assign. A caller passes
 * each fragment to assemblePacket and, when it returns true, calls dispatchPacket; that method
 * reads the type at byte 4 and the feature at byte 5, then hands the rest of the payload to an
 * inline branch or to a handle method. Day records that arrive in numbered pages are held in
 * caches keyed by day and page index. Each non-final page sends a request for the next one through
 * CommandSender, and only the final page produces a listener call. Firmware upload is driven from
 * handleOtaPacket, which answers the device's offset requests with file chunks and checks a CRC
 * over the file at the end. A null listener field means the events routed to it are not delivered.
 */
package app.ble.packet;

import com.caltenex.ble.conn.bean.CRPActionDetailsInfo;
import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.caltenex.ble.conn.bean.CRPDailyGoalsInfo;
import com.caltenex.ble.conn.bean.CRPDailyTrainingInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHrvInfo;
import com.caltenex.ble.conn.bean.CRPHistorySleepTimeInfo;
import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTempInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPPhysicalStrengthInfo;
import com.caltenex.ble.conn.bean.CRPSettingInfo;
import com.caltenex.ble.conn.bean.CRPSleepChronotypeInfo;
import com.caltenex.ble.conn.bean.CRPSleepDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsDetailsInfo;
import com.caltenex.ble.conn.bean.CRPStepsInfo;
import com.caltenex.ble.conn.bean.CRPSupportTestInfo;
import com.caltenex.ble.conn.bean.CRPTestResultInfo;
import com.caltenex.ble.conn.bean.CRPTimingBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPTimingHrvInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.bean.CRPTrainingDayGoalsInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPVoltageInfo;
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
import com.caltenex.ble.conn.callback.CRPOtaStateCallback;
import com.caltenex.ble.conn.callback.CRPRFPowerCallback;
import com.caltenex.ble.conn.callback.CRPReadBookModeCallback;
import com.caltenex.ble.conn.callback.CRPRestartCountCallback;
import com.caltenex.ble.conn.callback.CRPSendCmdCountCallback;
import com.caltenex.ble.conn.callback.CRPSettingCallback;
import com.caltenex.ble.conn.callback.CRPSosStateCallback;
import com.caltenex.ble.conn.callback.CRPVibrationLevelCallback;
import com.caltenex.ble.conn.listener.CRPActionDetailsListener;
import com.caltenex.ble.conn.listener.CRPActivityReminderListener;
import com.caltenex.ble.conn.listener.CRPBatteryListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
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
import com.caltenex.ble.conn.type.CRPBloodOxygenType;
import com.caltenex.ble.conn.type.CRPDisplayFeature;
import com.caltenex.ble.conn.type.CRPGoalsType;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPOtaState;
import com.caltenex.ble.conn.type.CRPOtaType;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.caltenex.ble.conn.type.CRPTempType;
import com.caltenex.ble.conn.type.CRPTrainingState;
import com.caltenex.ble.conn.type.CRPVibrationLevel;
import com.caltenex.ble.util.BleLog;

import battery.BatteryHolder;

import cache.PhysicalStrengthCache;
import cache.RecordCache;
import cache.SleepParser;
import cache.TestResultCache;
import cache.TrainingCache;
import cache.VoltageCache;

import callback.CallbackWrapper;

import calendar.CalendarUtils;

import dfu.DfuHolder;
import dfu.DfuState;

import dispatch.BaseDispatcher;

import ota.FileManager;
import ota.FileManagerHolder;
import ota.PackageLengthHolder;

import request.PendingRequest;

import time.TimeUtils;

import upgrade.Ota;
import upgrade.OtaFile;

import util.ByteUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds three kinds of shared state: the fragment reassembly fields (packetComplete, packetLength,
 * receivedLength, packetBuffer), the public listener and callback fields, and six RecordCache
 * instances that buffer paged day records until their last page arrives. Because the reassembly
 * state lives in the instance, fragments from one connection must go through one instance in
 * arrival order. dispatchPacket must also run before the next header fragment makes assemblePacket
 * allocate a new packetBuffer.
 */
public final class BlePacketDispatcher extends BaseDispatcher {

    /**
     * Collects BLE fragments into one packet. A packet starts with 0xFD 0xDA followed by its length.
     */
    public final boolean assemblePacket(byte[] packet) {
        // A new packet starts only when the previous one is complete. While a packet is still
        // filling, a fragment that happens to begin with the header bytes is copied as ordinary
        // payload, not taken as a new start. At least four bytes are required so that the length
        // bytes at indexes 2 and 3 exist.
        if (packetComplete) {
            if (packet.length >= 4 && packet[0] == -3 && packet[1] == -38) {
                // Only the lowest bit of byte 2 is kept, so with toUnsignedShort taking the high
                // byte first the length ranges 0..511. It counts the whole packet, including these
                // four header bytes and the type and feature bytes that dispatchPacket reads at
                // indexes 4 and 5. Example: header bytes FD DA 00 1E give a length of 30.
                packetLength = ByteUtils.toUnsignedShort((byte) (packet[2] & 0xff & 0x01), packet[3]);
                packetBuffer = new byte[packetLength];
                packetComplete = false;
                receivedLength = 0;
            }
        }

        // Copies at most the bytes still missing, so any surplus at the end of the last fragment
        // is dropped. Example: with length 30, a first fragment of 20 bytes fills indexes 0..19
        // and the call returns false. A second fragment of 20 bytes then copies only its first 10,
        // bringing receivedLength to 30.
        if (receivedLength < packetLength) {
            int count = Math.min(packet.length, packetLength - receivedLength);
            System.arraycopy(packet, 0, packetBuffer, receivedLength, count);
            receivedLength += count;
        }

        // Reaching the declared length marks the packet complete. The flag tells the caller to
        // dispatch and lets the next header fragment start a fresh buffer. A declared length of 0
        // completes at once with an empty buffer, which dispatchPacket then ignores.
        if (packetLength <= receivedLength) {
            packetComplete = true;
        }
        BleLog.i("packetEnded: " + packetComplete);
        return packetComplete;
    }

    /**
     * Splits the reassembled packet into header, type byte, feature byte and payload, then routes
     * it through a two-level switch on type and then feature. Type and feature pairs not listed
     * below are silently ignored. Most branches use the stripped payload, but some pass the whole
     * packetBuffer on to listeners.
     */
    public final void dispatchPacket() {
        // packetBuffer starts null until the first header fragment arrives, and a packet shorter
        // than six bytes has no type and feature bytes, so there is nothing to route.
        if (packetBuffer == null || packetBuffer.length < 6) {
            return;
        }

        // The payload starts after six bytes: two marker bytes, two length bytes, type and
        // feature. A six-byte packet therefore yields an empty payload, which many branches below
        // treat as no data.
        byte[] data = new byte[packetBuffer.length - 6];
        System.arraycopy(packetBuffer, 6, data, 0, data.length);

        byte type = packetBuffer[4];
        byte feature = packetBuffer[5];
        BleLog.i("type: " + type + ", feature: " + feature);
        switch (type) {
            case 1:
                switch (feature) {
                    case 9:
                        if (heartRateChangeListener != null) {
                            heartRateChangeListener.onHeartRate(RecordCache.parseRealtimeValue(data));
                        }
                        break;
                    case 10:
                        if (hrvChangeListener != null) {
                            // Masking with 0xFF turns the signed byte into 0..255, so a reading of
                            // 0xC8 is delivered as 200 instead of -56.
                            hrvChangeListener.onHrv(data[0] & 0xFF);
                        }
                        break;
                    case 11:
                        if (bloodOxygenChangeListener != null) {
                            bloodOxygenChangeListener.onBloodOxygen(RecordCache.parseRealtimeValue(data));
                        }
                        break;
                    case 12:
                        handleTrainingState(data);
                        break;
                    case 14:
                        if (stressChangeListener != null) {
                            stressChangeListener.onStressChange(data[0] & 0xff);
                        }
                        break;
                    case 25:
                        // Both payload bytes are passed as unsigned 0..255 values, in the order
                        // they arrive. Payloads shorter than two bytes are dropped.
                        if (bloodPressureListener != null && data.length >= 2) {
                            bloodPressureListener.onBloodPressureChange(data[0] & 0xff, data[1] & 0xff);
                        }
                        break;
                    case 32:
                        if (tempChangeListener != null && data.length >= 2) {
                            // The temperature arrives as a two-byte count of tenths of a degree,
                            // with data[1] passed first to toUnsignedShort. Example: data[0]=0x6E
                            // and data[1]=0x01 give 0x016E = 366, which becomes 36.6.
                            float realTemp = ByteUtils.toUnsignedShort(data[1], data[0]) / 10.0F;
                            // values outside 28..50 degrees are reported as 0
                            if (!(28 <= realTemp && realTemp <= 50)) {
                                realTemp = 0.0f;
                            }
                            tempChangeListener.onMeasureComplete(realTemp);
                        }
                        break;
                    case 40:
                        handleUserIdBound(data);
                        break;
                }
                break;
            case 2:
                switch (feature) {
                    case 2:
                        handleDailyGoals(data);
                        break;
                    case 3:
                        handleTrainingDayGoals(data);
                        break;
                    case 4:
                        handleActivityReminder(data);
                        break;
                    case 5:
                        handleHeartRateAlert(data);
                        break;
                    case 6:
                        handleHeartRateInterval(data);
                        break;
                    case 7:
                        handleHrvInterval(data);
                        break;
                    case 8:
                        handleBloodOxygenInterval(data);
                        break;
                    case 9:
                        handleHistoryHeartRate(data);
                        break;
                    case 10:
                        handleHistoryHrv(data);
                        break;
                    case 11:
                        handleHistoryBloodOxygen(data);
                        break;
                    case 12:
                        handleSupportTrainingList(data);
                        break;
                    case 13:
                        handleHistorySteps(data);
                        break;
                    case 14:
                        handleHistorySleepChange(data);
                        break;
                    case 15:
                        handleTimingHeartRate(data);
                        break;
                    case 16:
                        handleTimingHrv(data);
                        break;
                    case 17:
                        handleTimingBloodOxygen(data);
                        break;
                    case 18:
                        handleHistoryStepsDetails(data);
                        break;
                    case 19:
                        handleActionDetails(data);
                        break;
                    case 20:
                        handleHistoryTraining(data);
                        break;
                    case 21:
                        handleTimingState(data);
                        break;
                    case 22:
                        handleHistoryTemp(data);
                        break;
                    case 23:
                        handleTrainingStateEvent(data);
                        break;
                    case 24:
                        handleMeasuring(data);
                        break;
                    case 25:
                        handleHistoryStress(data);
                        break;
                    case 26:
                    // Features 26 and 40 share one handler, which receives the feature byte so it
                    // can report which of the two arrived.
                    case 40:
                        handleRemoteControl(feature, data);
                        break;
                    case 27:
                        handleHistoryVoltage(data);
                        break;
                    case 29:
                        handleSupportMessageList(data);
                        break;
                    case 32:
                        handleSosState(data);
                        break;
                    case 34:
                        handleReadBookMode(data);
                        break;
                    case 37:
                        handleBloodOxygenSupport(data);
                        break;
                    case 38:
                        handleShutter(data);
                        break;
                    case 39:
                        handleRfPower(data);
                        break;
                    case 41:
                        handleAutoLock(data);
                        break;
                    case 42:
                        handleBrightness(data);
                        break;
                    case 43:
                        // Byte 0 of the payload is skipped, and every following byte becomes one
                        // display feature, so a 4-byte payload yields 3 entries. Feature 44 below
                        // uses the same layout but passes its list to onDisplayFeature instead.
                        if (!ByteUtils.isEmpty(data) && displayListener != null) {
                            ArrayList<CRPDisplayFeature> screenDisplayFeatureList = new ArrayList<>();
                            for (int i = 1; i < data.length; i++) {
                                screenDisplayFeatureList.add(CRPDisplayFeature.getInstance(data[i]));
                            }
                            displayListener.onSupportDisplayFeature(screenDisplayFeatureList);
                        }
                        break;
                    case 44:
                        if (!ByteUtils.isEmpty(data) && displayListener != null) {
                            ArrayList<CRPDisplayFeature> featureList = new ArrayList<>();
                            for (int i = 1; i < data.length; i++) {
                                featureList.add(CRPDisplayFeature.getInstance(data[i]));
                            }
                            displayListener.onDisplayFeature(featureList);
                        }
                        break;
                    case 45:
                        if (stressChangeListener != null && !ByteUtils.isEmpty(data)) {
                            // The raw signed byte is passed on with no scaling or masking.
                            stressChangeListener.onTimingInterval(data[0]);
                        }
                        break;
                    case 47:
                        handleTimingStress(data);
                        break;
                    case 48:
                        handleSleepState(data);
                        break;
                }
                break;
            case 3:
                switch (feature) {
                    case 3:
                        if (!ByteUtils.isEmpty(data) && firmwareVersionCallback != null) {
                            // The whole payload, with no length prefix, is decoded as UTF-8 into
                            // the version string. Feature 4 decodes the hash the same way.
                            String version = new String(data, StandardCharsets.UTF_8);
                            firmwareVersionCallback.onVersion(version);
                        }
                        break;
                    case 4:
                        if (!ByteUtils.isEmpty(data) && firmwareHashCallback != null) {
                            String hash = new String(data, StandardCharsets.UTF_8);
                            firmwareHashCallback.onHash(hash);
                        }
                        break;
                    case 6:
                        // The payload needs at least three bytes. Byte 0 is the battery level read
                        // as unsigned, and bytes 1 and 2 form the voltage, with data[2] passed
                        // first to toUnsignedShort. The listener is looked up on the shared
                        // BatteryHolder instance, not on this dispatcher.
                        if (!ByteUtils.isEmpty(data) && data.length >= 3) {
                            int battery = data[0] & 0xff;
                            int voltage = ByteUtils.toUnsignedShort(data[2], data[1]);
                            BatteryHolder batteryHolder = BatteryHolder.instance;
                            BleLog.d("battery: " + battery + ", mv");
                            CRPBatteryListener batteryListener = (CRPBatteryListener) batteryHolder.listener;
                            if (batteryListener != null) {
                                batteryListener.onRealTimeBattery(battery, voltage);
                            }
                        }
                        break;
                    case 7:
                        if (!ByteUtils.isEmpty(data)) {
                            // The state byte is compared as a signed value, so only 1..127 count
                            // as true. Both 0 and 0x80..0xFF count as false.
                            if (wearStateChangeListener != null) {
                                wearStateChangeListener.onWearStateChange(data[0] > 0);
                            }
                        }
                        break;
                    case 9:
                        if (!ByteUtils.isEmpty(data) && goalsListener != null) {
                            // The goal type is decoded from byte 0 with false as the second
                            // argument. Feature 12 below decodes the same byte with true and
                            // reports it to the training listener instead.
                            goalsListener.onGoalsAchieved(CRPGoalsType.getInstance(data[0], false));
                        }
                        break;
                    case 10:
                        if (activityReminderListener != null) {
                            activityReminderListener.onActivityReminder();
                        }
                        break;
                    case 12:
                        if (!ByteUtils.isEmpty(data) && trainingChangeListener != null) {
                            trainingChangeListener.onGoalsReached(CRPGoalsType.getInstance(data[0], true));
                        }
                        break;
                    case 13:
                        if (restartCountCallback != null && !ByteUtils.isEmpty(data) && data.length >= 2) {
                            // The restart count comes from two payload bytes with data[1] passed
                            // first, the same argument order used for most two-byte fields in this
                            // class.
                            int mcuRestartCount = ByteUtils.toUnsignedShort(data[1], data[0]);
                            restartCountCallback.onRestartCount(mcuRestartCount);
                        }
                        break;
                    case 23:
                        if (shutterListener != null) {
                            shutterListener.onShutter();
                        }
                        break;
                    case 27:
                        // Needs nine bytes. Byte 0 is skipped, bytes 1..4 give the sent-command
                        // count and bytes 5..8 the acknowledged count, each decoded by
                        // ByteUtils.toInt. Reusing one four-byte scratch array works because the
                        // first value is decoded before the second copy overwrites the array.
                        if (sendCmdCountCallback != null && !ByteUtils.isEmpty(data) && data.length >= 9) {
                            byte[] cmdCountBytes = new byte[4];
                            System.arraycopy(data, 1, cmdCountBytes, 0, cmdCountBytes.length);
                            int sendCmdCount = ByteUtils.toInt(cmdCountBytes);
                            System.arraycopy(data, 5, cmdCountBytes, 0, cmdCountBytes.length);
                            int sendAckCount = ByteUtils.toInt(cmdCountBytes);
                            sendCmdCountCallback.onSendCmdCount(sendCmdCount, sendAckCount);
                        }
                        break;
                }
                break;
            case 4:
                switch (feature) {
                    case 0:
                        if (!ByteUtils.isEmpty(data) && data.length >= 2) {
                            // The OTA state and type come from the first two payload bytes and are
                            // mapped through CRPOtaState and CRPOtaType. The reported flag lives
                            // on the shared DfuHolder instance and nothing in this class clears
                            // it, so once set it suppresses every later state packet here.
                            DfuState dfuStateHolder = DfuHolder.instance;
                            byte otaState = data[0];
                            byte otaType = data[1];
                            CRPOtaStateCallback otaStateCallback = dfuStateHolder.otaStateCallback;
                            // the state is reported only once
                            if (otaStateCallback != null && !dfuStateHolder.otaStateReported) {
                                dfuStateHolder.otaStateReported = true;
                                otaStateCallback.onDfuState(CRPOtaState.getInstance(otaState), CRPOtaType.getInstance(otaType));
                            }
                        }
                        break;
                    case 1:
                        handleOtaPacket(data);
                        break;
                    case 3:
                        if (2 <= data.length) {
                            // The two bytes give the maximum package length. The pending callback
                            // is cleared before Ota.onPackageLength runs, so only the first answer
                            // per registered request is delivered, and a repeated length packet
                            // finds a null callback and is ignored.
                            int maxLength = ByteUtils.toUnsignedShort(data[1], data[0]);
                            PendingRequest request = PackageLengthHolder.instance;
                            BleLog.d("onPackageLength: " + maxLength);
                            CallbackWrapper wrapper = (CallbackWrapper) request.callback;
                            if (wrapper != null) {
                                Ota ota = (Ota) wrapper.target;
                                request.callback = null;
                                ota.onPackageLength(maxLength);
                            }
                        }
                        break;
                    case 4:
                        // Only a payload whose first byte is 0 is considered. A byte 1 equal to 1
                        // reports the boot loader as supported; any other value reports it as not
                        // supported. As with the OTA state, a flag on the DfuHolder instance
                        // limits this to one report.
                        if (!ByteUtils.isEmpty(data) && data.length >= 2 && data[0] == 0x00) {
                            DfuState otaHolder = DfuHolder.instance;
                            byte isSupport = data[1];
                            CRPBootLoaderCallback bootLoaderCallback = otaHolder.bootLoaderCallback;
                            // the state is reported only once
                            if (bootLoaderCallback != null && !otaHolder.bootLoaderReported) {
                                otaHolder.bootLoaderReported = true;
                                bootLoaderCallback.onBootLoaderState(isSupport == 0x01);
                            }
                        }
                        break;
                    case 5:
                        if (!ByteUtils.isEmpty(data) && deviceInfoCallback != null) {
                            // Here any positive signed byte counts as true. Type 5 feature 3 below
                            // reports true only for a zero byte, so the two features use opposite
                            // encodings for the same callback method.
                            deviceInfoCallback.onSendDeviceInfoState(data[0] > 0);
                        }
                        break;
                }
                break;
            case 5:
                switch (feature) {
                    case 0:
                        if (settingCallback != null) {
                            CRPSettingInfo info = null;
                            // The setting info needs three payload bytes. Shorter payloads produce
                            // no callback at all, unlike several history handlers that pass null.
                            if (data.length >= 3) {
                                info = new CRPSettingInfo(data[0], data[1], data[2]);
                            }
                            if (info != null) {
                                settingCallback.onSetting(info);
                            }
                        }
                        break;
                    case 2:
                        if (!ByteUtils.isEmpty(data) && deviceInfoCallback != null) {
                            // The payload holds two length-prefixed UTF-8 strings, a name and then
                            // a version. Each prefix is a signed byte, so a length above 127 reads
                            // as negative and stops parsing, as does a length that runs past the
                            // end of the payload. Example: 03 'A' 'B' 'C' 02 '1' '0' yields the
                            // name ABC and the version 10.
                            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                            int nameLength = buffer.get();
                            if (nameLength < 0 || nameLength > buffer.remaining()) {
                                break;
                            }
                            byte[] nameBytes = new byte[nameLength];
                            buffer.get(nameBytes);
                            String deviceName = new String(nameBytes, StandardCharsets.UTF_8);
                            // A payload that ends right after the name has no version prefix. The
                            // -1 sentinel then fails the check below, and no callback is made.
                            int productLength = buffer.hasRemaining() ? buffer.get() : -1;
                            if (productLength < 0 || productLength > buffer.remaining()) {
                                break;
                            }
                            byte[] productBytes = new byte[productLength];
                            buffer.get(productBytes);
                            String deviceVersion = new String(productBytes, StandardCharsets.UTF_8);
                            BleLog.i("parseDeviceInfo: name = " + deviceName + ", version = " + deviceVersion);
                            deviceInfoCallback.onDeviceInfoChange(deviceName, deviceVersion);
                        }
                        break;
                    case 3:
                        if (!ByteUtils.isEmpty(data) && deviceInfoCallback != null) {
                            deviceInfoCallback.onSendDeviceInfoState(data[0] == 0);
                        }
                        break;
                    case 7:
                        if (activationStateCallback != null) {
                            // Byte 0 is the activation state and bytes 1..4 a time in seconds.
                            // Multiplying by 1000L keeps the millisecond value in long arithmetic,
                            // so it cannot overflow an int before conversion to local time.
                            if (!ByteUtils.isEmpty(data) && data.length >= 5) {
                                CRPActivationState state = CRPActivationState.getInstance(data[0]);
                                byte[] bytes = new byte[4];
                                System.arraycopy(data, 1, bytes, 0, bytes.length);
                                int second = ByteUtils.toInt(bytes);
                                long dateTime = TimeUtils.toLocalTime(second * 1000L);
                                Date date = new Date(dateTime);
                                activationStateCallback.onActivationState(state, date);
                            }
                        }
                        break;
                }
                break;
            case 6:
                switch (feature) {
                    case 2:
                        if (thresholdListener != null && !ByteUtils.isEmpty(data)) {
                            int[] reference = null;
                            byte mode = data[0];
                            // Modes 5 and 6 return from dispatchPacket at once, which ends
                            // processing because nothing follows this switch. Modes 7 and 8 need
                            // ten payload bytes and decode two four-byte values at offsets 2 and 6
                            // with ByteUtils.toThreshold; byte 1 is not read. Other modes are
                            // ignored.
                            switch (mode) {
                                case 0x05:
                                    thresholdListener.onAirTestComplete();
                                    return;
                                case 0x06:
                                    thresholdListener.onWearTestComplete();
                                    return;
                                case 0x07:
                                case 0x08:
                                    if (!ByteUtils.isEmpty(data) && data.length >= 10) {
                                        reference = new int[2];
                                        byte[] referenceBuffer = new byte[4];
                                        System.arraycopy(data, 2, referenceBuffer, 0, referenceBuffer.length);
                                        reference[0] = ByteUtils.toThreshold(referenceBuffer);

                                        System.arraycopy(data, 6, referenceBuffer, 0, referenceBuffer.length);
                                        reference[1] = ByteUtils.toThreshold(referenceBuffer);
                                    }
                                    if (reference != null) {
                                        thresholdListener.onThreshold(reference[0], reference[1]);
                                    }
                                    break;
                            }
                        }
                        break;
                    case 5:
                        if (hardwareCheckCallback != null && !ByteUtils.isEmpty(data)) {
                            // Each payload byte becomes one map entry keyed by its index, true
                            // when the signed byte is positive. Example: the payload 01 00 01 00
                            // gives {0=true, 1=false, 2=true, 3=false}. Feature 6 builds its
                            // result map the same way.
                            HashMap<Integer, Boolean> supportMap = new HashMap<>();
                            for (int i = 0; i < data.length; i++) {
                                supportMap.put(i, data[i] > 0);
                            }
                            hardwareCheckCallback.onSupportHardwareCheck(supportMap);
                        }
                        break;
                    case 6:
                        if (hardwareCheckCallback != null && !ByteUtils.isEmpty(data)) {
                            HashMap<Integer, Boolean> resultMap = new HashMap<>();
                            for (int i = 0; i < data.length; i++) {
                                resultMap.put(i, data[i] > 0);
                            }
                            hardwareCheckCallback.onHardwareCheckResult(resultMap);
                        }
                        break;
                    case 8:
                        if (!ByteUtils.isEmpty(data) && testListener != null) {
                            // The full packetBuffer, header included, is passed on, not the
                            // stripped payload.
                            testListener.onNotWearData(packetBuffer);
                        }
                        break;
                    case 11:
                        if (!ByteUtils.isEmpty(data) && testListener != null) {
                            // Byte 0 selects the sub-report. Type 1 lists supported tests from
                            // byte 1 onward, one boolean per byte that equals 1. Types 3 and 4
                            // only append to the static lists in TestResultCache, and type 2 with
                            // byte 1 equal to 2 emits what has been collected, so results arrive
                            // as type 3 and 4 packets followed by a closing type 2 packet. Nothing
                            // in this class clears those lists.
                            byte testType = data[0];
                            if (testType == 0x01) {
                                ArrayList supportList = TestResultCache.supportList;
                                ArrayList<Boolean> list = new ArrayList<>();
                                if (data.length > 1) {
                                    for (int i = 1; i < data.length; i++) {
                                        list.add(data[i] == 1);
                                    }
                                }
                                CRPSupportTestInfo testInfo = new CRPSupportTestInfo(list, packetBuffer);
                                testListener.onSupportTestList(testInfo);
                            } else if (testType == 0x02 || testType == 0x03 || testType == 0x04) {
                                ArrayList resultList = TestResultCache.resultList;
                                ArrayList supportList = TestResultCache.supportList;
                                CRPTestResultInfo testResultInfo = null;
                                switch (testType) {
                                    case 0x02:
                                        if (data.length > 1 && data[1] == 0x02) {
                                            testResultInfo = new CRPTestResultInfo(supportList, resultList);
                                        }
                                        break;
                                    case 0x03:
                                        for (int i = 1; i < data.length; i++) {
                                            supportList.add(data[i] == 1);
                                        }
                                        // The stored array is packetBuffer itself, header
                                        // included. assemblePacket allocates a new array for each
                                        // packet, so the stored reference is not overwritten by
                                        // later packets.
                                        resultList.add(packetBuffer);
                                        break;
                                    case 0x04:
                                        resultList.add(packetBuffer);
                                        break;
                                }
                                if (testResultInfo != null) {
                                    testListener.onTestResult(testResultInfo);
                                }
                            }
                        }
                        break;
                    case 12:
                        if (calibrationCallback != null && !ByteUtils.isEmpty(data)) {
                            boolean sleepAdjustmentState = false;
                            // The result is true once any byte differs from 0xFF, and false for a
                            // payload made only of 0xFF bytes. The loop keeps scanning after a
                            // match, which does not change the result.
                            for (byte value : data) {
                                if (value != (byte) 0xFF) {
                                    sleepAdjustmentState = true;
                                }
                            }
                            calibrationCallback.onSARCalibrationSuccess(sleepAdjustmentState);
                        }
                        break;
                    case 13:
                        // Only an eight-byte payload is examined. The first byte that is not 255
                        // reports true and returns from dispatchPacket; if all eight are 255,
                        // false is reported.
                        if (calibrationStateCallback != null && data.length == 8) {
                            for (byte value : data) {
                                if ((value & 0xff) != 255) {
                                    calibrationStateCallback.onSARCalibrationState(true);
                                    return;
                                }
                            }
                            calibrationStateCallback.onSARCalibrationState(false);
                        }
                        break;
                    case 14:
                        if (!ByteUtils.isEmpty(data)) {
                            // Byte 0 chooses the target: 0 sends the calibration result and 1
                            // sends the calibration state. Bytes 1 onward decide success by the
                            // same any-byte-not-0xFF rule, and other selector values are ignored.
                            boolean isCalibSuccess = false;
                            for (int i = 1; i < data.length; i++) {
                                if (data[i] != (byte) 0xFF) {
                                    isCalibSuccess = true;
                                    break;
                                }
                            }
                            switch (data[0]) {
                                case 0x00:
                                    if (calibrationCallback != null) {
                                        calibrationCallback.onLightLeakageCalibrationSuccess(isCalibSuccess);
                                    }
                                    break;
                                case 0x01:
                                    if (calibrationStateCallback != null) {
                                        calibrationStateCallback.onLightLeakageCalibrationState(isCalibSuccess);
                                    }
                                    break;
                            }
                        }
                        break;
                }
                break;
            case 7:
                // Every type 7 packet is first forwarded whole to the test listener, whatever its
                // feature, before the feature switch below handles it.
                if (testListener != null) {
                    testListener.onSleepData(packetBuffer);
                }
                switch (feature) {
                    case -1:
                        if (gomoreLogCallback != null) {
                            // Feature -1 is the byte 0xFF. Log chunks arrive as non-empty
                            // payloads, and an empty payload marks the end of the log.
                            if (ByteUtils.isEmpty(data)) {
                                gomoreLogCallback.onGomoreLogComplete();
                            } else {
                                gomoreLogCallback.onGomoreLog(data);
                            }
                        }
                        break;
                    case 0:
                        if (gomoreListener != null) {
                            // Support needs a non-zero first byte. The version is byte 1 when
                            // present and 0 otherwise, so an empty payload reports not supported
                            // with version 0.
                            boolean isSupport = !ByteUtils.isEmpty(data) && data[0] != 0x00;
                            int version = 1 < data.length ? data[1] : 0;
                            gomoreListener.onSupportGomore(isSupport, version);
                        }
                        break;
                    case 1:
                        if (gomoreListener != null && !ByteUtils.isEmpty(data)) {
                            boolean isSaved = data[0] > 0;
                            gomoreListener.onSavedKey(isSaved);
                        }
                        break;
                    case 2:
                        if (gomoreListener != null) {
                            StringBuilder uidBuilder = new StringBuilder();
                            // Each byte becomes two lowercase hex digits, with a leading zero
                            // added below 0x10. Example: the bytes 0A FF produce the string 0aff.
                            // An empty payload gives an empty string.
                            for (byte uidByte : data) {
                                String hex = Integer.toHexString(uidByte & 0xff);
                                if (hex.length() == 1) {
                                    hex = '0' + hex;
                                }
                                uidBuilder.append(hex);
                            }
                            gomoreListener.onEUID(uidBuilder.toString());
                        }
                        break;
                    case 3:
                        if (gomoreListener != null && !ByteUtils.isEmpty(data)) {
                            boolean isSuccess = data[0] > 0;
                            gomoreListener.onWriteKeyResult(isSuccess);
                        }
                        break;
                    case 4:
                        if (sleepChangeListener != null) {
                            ArrayList<CRPHistorySleepTimeInfo> sleepTimeList = null;
                            // The payload is a run of four-byte timestamps in seconds. A length
                            // that is not a multiple of four makes the listener receive null,
                            // while an empty payload gives an empty list. Each entry keeps both
                            // the local time and the unconverted milliseconds.
                            if (data.length % 4 == 0) {
                                sleepTimeList = new ArrayList<>();
                                byte[] bytes = new byte[4];
                                for (int pos = 0; pos < data.length; pos += 4) {
                                    System.arraycopy(data, pos, bytes, 0, 4);
                                    long time = ByteUtils.toInt(bytes) * 1000L;
                                    sleepTimeList.add(new CRPHistorySleepTimeInfo(TimeUtils.toLocalTime(time), time));
                                }
                            }
                            sleepChangeListener.onHistorySleepListChange(sleepTimeList);
                        }
                        break;
                    case 5:
                        if (sleepChangeListener != null) {
                            CRPSleepDetailsInfo detailsInfo = null;
                            // Needs 22 bytes: id at 0, sleep type at 1, start and end seconds at 2
                            // and 6, then three four-byte values decoded by ByteUtils.toSleepValue
                            // at 10, 14 and 18 for sleep time, efficiency and score. A shorter
                            // payload makes the listener receive null.
                            if (!ByteUtils.isEmpty(data) && data.length >= 22) {
                                detailsInfo = new CRPSleepDetailsInfo();
                                detailsInfo.setId(data[0]);
                                detailsInfo.setType(CRPSleepDetailsInfo.SleepType.getInstance(data[1]));
                                byte[] bytes = new byte[4];
                                System.arraycopy(data, 2, bytes, 0, 4);
                                long startTime = ByteUtils.toInt(bytes) * 1000L;
                                detailsInfo.setStartDate(new Date(TimeUtils.toLocalTime(startTime)));
                                detailsInfo.setRawStartTime(startTime);
                                System.arraycopy(data, 6, bytes, 0, 4);
                                long endTime = ByteUtils.toInt(bytes) * 1000L;
                                detailsInfo.setEndDate(new Date(TimeUtils.toLocalTime(endTime)));
                                detailsInfo.setRawEndTime(endTime);
                                System.arraycopy(data, 10, bytes, 0, 4);
                                detailsInfo.setSleepTime(ByteUtils.toSleepValue(bytes));
                                System.arraycopy(data, 14, bytes, 0, 4);
                                detailsInfo.setSleepEfficiency(ByteUtils.toSleepValue(bytes));
                                System.arraycopy(data, 18, bytes, 0, 4);
                                detailsInfo.setScore(ByteUtils.toSleepValue(bytes));
                            }
                            sleepChangeListener.onSleepDetails(detailsInfo);
                        }
                        break;
                    case 6:
                        if (sleepChangeListener != null) {
                            sleepChangeListener.onSleepInfo(SleepParser.parse(data));
                        }
                        break;
                    case 7:
                        if (sleepChangeListener != null) {
                            CRPSleepChronotypeInfo chronotypeInfo = null;
                            // Four bytes: data state, chronotype, a high-confidence flag that is
                            // true for any positive byte, and a bedtime byte stored as is. Shorter
                            // payloads report null.
                            if (!ByteUtils.isEmpty(data) && data.length >= 4) {
                                chronotypeInfo = new CRPSleepChronotypeInfo();
                                chronotypeInfo.setState(CRPSleepChronotypeInfo.DataState.getInstance(data[0]));
                                chronotypeInfo.setSleepChronotype(CRPSleepChronotypeInfo.SleepChronotype.getInstance(data[1]));
                                chronotypeInfo.setHighConfidence(data[2] > 0);
                                chronotypeInfo.setBedtime(data[3]);
                            }
                            sleepChangeListener.onSleepChronotype(chronotypeInfo);
                        }
                        break;
                    case 8: {
                        CRPTrainingInfo currentTraining = TrainingCache.trainingInfo;
                        ArrayList<Long> dailyTrainingList = null;
                        if (!ByteUtils.isEmpty(data)) {
                            dailyTrainingList = new ArrayList<>();
                            // The pos + 3 bound stops at the last full four-byte group, so
                            // trailing bytes are ignored. Example: a 10-byte payload gives two
                            // timestamps, from offsets 0 and 4. Unlike feature 4, a ragged length
                            // does not produce null, but an empty payload produces no call at all.
                            for (int pos = 0; pos + 3 < data.length; pos += 4) {
                                byte[] bytes = new byte[4];
                                System.arraycopy(data, pos, bytes, 0, 4);
                                dailyTrainingList.add(TimeUtils.toLocalTime(ByteUtils.toInt(bytes) * 1000L));
                            }
                        }
                        if (trainingChangeListener != null && dailyTrainingList != null) {
                            trainingChangeListener.onHistoryDailyTrainingChange(dailyTrainingList);
                        }
                        break;
                    }
                    case 9: {
                        CRPTrainingInfo currentTraining = TrainingCache.trainingInfo;
                        CRPDailyTrainingInfo dailyTrainingInfo = null;
                        // Needs 21 bytes. Byte 0 is skipped, then come the training type at 1,
                        // start and end seconds at 5 and 9, and two four-byte values at 13 and 17.
                        // The unconverted milliseconds are stored alongside the converted local
                        // times.
                        if (data.length >= 21) {
                            byte[] bytes = new byte[4];
                            System.arraycopy(data, 1, bytes, 0, 4);
                            int trainingType = ByteUtils.toInt(bytes);
                            System.arraycopy(data, 5, bytes, 0, 4);
                            long rawStartDate = ByteUtils.toInt(bytes) * 1000L;
                            long startDate = TimeUtils.toLocalTime(rawStartDate);
                            System.arraycopy(data, 9, bytes, 0, 4);
                            long rawEndDate = ByteUtils.toInt(bytes) * 1000L;
                            long endDate = TimeUtils.toLocalTime(rawEndDate);
                            System.arraycopy(data, 13, bytes, 0, 4);
                            int firstValue = ByteUtils.toInt(bytes);
                            System.arraycopy(data, 17, bytes, 0, 4);
                            int secondValue = ByteUtils.toInt(bytes);
                            dailyTrainingInfo = new CRPDailyTrainingInfo(trainingType, startDate, endDate, firstValue, secondValue);
                            dailyTrainingInfo.setRawStartDate(rawStartDate);
                            dailyTrainingInfo.setRawEndDate(rawEndDate);
                        }
                        if (trainingChangeListener != null && dailyTrainingInfo != null) {
                            trainingChangeListener.onDailyTrainingChange(dailyTrainingInfo);
                        }
                        break;
                    }
                    case 10:
                        // Type 7 feature 10 shares the sleep-state handler with type 2 feature 48,
                        // so both feed the same sleepStateSeen flag.
                        handleSleepState(data);
                        break;
                    case 11:
                        if (sleepChangeListener != null && !ByteUtils.isEmpty(data)) {
                            sleepChangeListener.onSleepEnd(data[0] != 0);
                        }
                        break;
                    case 12:
                        if (physicalStrengthListener != null && !ByteUtils.isEmpty(data) && data.length >= 2) {
                            int value = ByteUtils.toUnsignedShort(data[1], data[0]);
                            // Two bytes give tenths, with data[1] passed first to toUnsignedShort.
                            // Example: 0x020B = 523 becomes 52.3.
                            float energy = (float) value / 10;
                            physicalStrengthListener.onCurrentPhysicalStrength(energy);
                        }
                        break;
                    case 14:
                        if (physicalStrengthListener != null && !ByteUtils.isEmpty(data)) {
                            HashMap strengthPages = PhysicalStrengthCache.pages;
                            CRPPhysicalStrengthInfo physicalStrengthInfo = null;
                            // Locking on the cache class makes updates of the shared static page
                            // map exclusive with any other code that locks on
                            // PhysicalStrengthCache.class.
                            synchronized (PhysicalStrengthCache.class) {
                                // Pages are accepted only when byte 0 maps to a known
                                // CRPHistoryDay. Byte 1 is the page index, and the key is day * 10
                                // + index, so day 1 page 2 is stored under 12.
                                if (!ByteUtils.isEmpty(data) && data.length >= 2 && CRPHistoryDay.getInstance(data[0]) != null) {
                                    byte index = data[1];
                                    int key = data[0] * 10 + index;
                                    ArrayList strengthList;
                                    if (data.length < 2) {
                                        strengthList = null;
                                    } else {
                                        strengthList = new ArrayList<>();
                                        // packetBuffer.length - 7 equals data.length - 1, so the
                                        // loop reads two-byte pairs from offset 2 while a full
                                        // pair remains. Example: a 10-byte payload yields four
                                        // values, from offsets 2, 4, 6 and 8, each divided by 10.
                                        for (int pos = 2; pos < packetBuffer.length - 7; pos += 2) {
                                            strengthList.add(ByteUtils.toUnsignedShort(data[pos + 1], data[pos]) / 10.0F);
                                        }
                                    }
                                    PhysicalStrengthCache.pages.put(key, strengthList);
                                    // the last page is index 3, otherwise request the next one
                                    if (index == 3) {
                                        physicalStrengthInfo = PhysicalStrengthCache.build(data[0]);
                                    } else {
                                        // Asks for the next page of the same day with a type 7
                                        // feature 14 command. The reply re-enters this branch
                                        // until page 3 arrives and PhysicalStrengthCache.build
                                        // assembles the day. This branch runs only with a non-null
                                        // listener, so clearing the listener halts the chain.
                                        byte[] command = TimeUtils.buildCommand(new byte[]{data[0], (byte) (index + 1)}, 7, 14);
                                        CommandSender.send(0, command);
                                    }
                                }
                            }
                            if (physicalStrengthInfo != null) {
                                physicalStrengthListener.onFullDayPhysicalStrength(physicalStrengthInfo);
                            }
                        }
                        break;
                }
                break;
            case 9:
                switch (feature) {
                    case 0:
                        if (!ByteUtils.isEmpty(data) && data.length >= 2 && vibrationLevelCallback != null) {
                            // The level is read from byte 1; byte 0 is not used.
                            vibrationLevelCallback.onVibrationLevel(CRPVibrationLevel.getInstance(data[1]));
                        }
                        break;
                    case 1:
                        if (!ByteUtils.isEmpty(data) && alarmCallback != null) {
                            alarmCallback.onAlarmList(parseAlarmList(data));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Decodes alarm records of eight bytes each, starting after a two-byte header. Each record
     * holds id, enable flag, repeat mode, hour, minute, two date bytes and a weekday mask. A
     * payload of three bytes or fewer returns null, which onAlarmList then receives. Example: a
     * 26-byte payload holds records at offsets 2, 10 and 18, and the pos + 7 bound skips any
     * partial record at the end.
     */
    private static ArrayList<CRPAlarmInfo> parseAlarmList(byte[] data) {
        if (ByteUtils.isEmpty(data) || data.length <= 3) {
            return null;
        }
        ArrayList<CRPAlarmInfo> alarmList = new ArrayList<>();
        for (int pos = 2; pos + 7 < data.length; pos += 8) {
            boolean enable = data[pos + 1] == 1;
            byte repeatMode = data[pos + 2];
            byte hour = data[pos + 3];
            byte minute = data[pos + 4];
            // The mask is read unsigned, and a value above 128 loses its top bit, leaving only the
            // lower seven day bits.
            int weekday = data[pos + 7] & 0xff;
            if (128 < weekday) {
                weekday -= 128;
            }
            int repeat;
            Date date;
            // Repeat mode 1 repeats on every day, so all seven bits (127) are set. Mode 0 is a
            // one-time alarm that may carry a date. Any other mode uses the weekday mask as the
            // repeat value.
            if (repeatMode == 1) {
                repeat = 127;
                date = null;
            } else if (repeatMode == 0) {
                // The date bytes are passed with data[pos + 5] first, the opposite argument order
                // from most two-byte fields in this class. A zero value means the alarm has no
                // date.
                int dateValue = ByteUtils.toUnsignedShort(data[pos + 5], data[pos + 6]);
                if (dateValue == 0) {
                    date = null;
                } else {
                    // 16 bits: 4 bits year since 2015, 4 bits month, 8 bits day
                    String binary = Integer.toBinaryString(dateValue);
                    // Left-pads the binary string to 16 characters so that the fixed substrings
                    // below line up. Example: the value 0x0103 has the 9-character binary
                    // 100000011 and gets 7 leading zeros.
                    int padding = 16 - binary.length();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < padding; i++) {
                        builder.append(0);
                    }
                    String bits = builder.append(binary).toString();
                    int year = ByteUtils.parseBinary(bits.substring(0, 4)) + 2015;
                    // Calendar months start at 0, so the four-bit month is reduced by one. The
                    // calendar keeps the current time of day, since only year, month and day are
                    // set.
                    int month = ByteUtils.parseBinary(bits.substring(4, 8)) - 1;
                    int day = ByteUtils.parseBinary(bits.substring(8, 16));
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    date = calendar.getTime();
                }
                repeat = 0;
            } else {
                repeat = weekday;
                date = null;
            }
            // data[pos] is the alarm id. The date is set separately and stays null in every case
            // except a dated one-time alarm.
            CRPAlarmInfo info = new CRPAlarmInfo(data[pos], hour, minute, repeat, enable);
            info.setDate(date);
            alarmList.add(info);
        }
        return alarmList;
    }

    /**
     * Answers the device's firmware transfer requests. A two-byte offset other than 0xFFFF asks
     * for one file chunk, while 0xFFFF means the device has received everything and sends its CRC
     * for the whole file. The file and listener come from the shared FileManagerHolder instance,
     * so an upload must be set up there first; otherwise the packet is logged and dropped.
     */
    public static void handleOtaPacket(byte[] data) {
        boolean isMarkCompleted = false;
        int offset = -1;
        if (2 <= data.length) {
            // A payload shorter than two bytes leaves offset at -1, so neither branch below sends
            // anything, although the timeout counter is still reset when a file is set.
            offset = ByteUtils.toUnsignedShort(data[0], data[1]);
            // 0xFFFF marks the end of the transfer
            isMarkCompleted = (offset == 0xFFFF);
        }

        FileManager fileManager = FileManagerHolder.instance;
        OtaFile stateFile = fileManager.file;
        if (stateFile == null) {
            BleLog.e("FileManager is null");
            return;
        }
        synchronized (fileManager) {
            // Any reply from the device resets the timeout counter, and this is done under the
            // FileManager lock.
            fileManager.timeoutCount = 0;
        }
        if (isMarkCompleted) {
            int calculatedFileCrc = -1;
            byte receivedCrcHigh;
            byte receivedCrcLow;
            // A four-byte completion payload carries the CRC in bytes 2 and 3, after the FFFF
            // marker. Any other length falls back to bytes 0 and 1.
            if (data.length == 4) {
                receivedCrcHigh = data[2];
                receivedCrcLow = data[3];
            } else {
                receivedCrcHigh = data[0];
                receivedCrcLow = data[1];
            }
            int receiveFileCrc = ByteUtils.toUnsignedShort(receivedCrcHigh, receivedCrcLow);
            OtaFile resourceFile = fileManager.file;
            try {
                byte[] bytes;
                // Reading restarts at the file's start offset, so bytes before it are left out of
                // the CRC.
                resourceFile.randomFile.seek(resourceFile.startOffset);

                byte[] buffer = new byte[4096];
                // CRC-16 over the whole firmware file
                int calcCrc = 64986;
                int len;
                // Reads in 4096-byte blocks. A short final block is copied into an array of
                // exactly its size, so the byte loop never runs over leftover contents from the
                // previous read.
                while ((len = resourceFile.randomFile.read(buffer)) != -1) {
                    if (buffer.length == len) {
                        bytes = buffer;
                    } else {
                        bytes = new byte[len];
                        System.arraycopy(buffer, 0, bytes, 0, len);
                    }

                    for (byte value : bytes) {
                        int crc = calcCrc;
                        // For each byte the two CRC bytes are swapped and the data byte is mixed
                        // in, followed by three shift-and-xor steps. Only the low 16 bits enter
                        // the next swap, so higher bits produced by the shifts never affect the
                        // result. The split into high and low bytes after each block trims the
                        // stored value to 0..65535.
                        crc = ((crc & 0xFF00) >> 8 | (crc & 0x00FF) << 8) ^ (value & 0x00FF);
                        crc = crc ^ ((crc & 0xFF) >> 4);
                        crc = crc ^ ((crc & 0xFF) << 12);
                        crc = crc ^ ((crc & 0xFF) << 5);
                        calcCrc = crc;
                    }

                    byte calcCrcHigh = (byte) ((calcCrc >> 8) & 0xFF);
                    byte calcCrcLow = (byte) (calcCrc & 0xFF);
                    calcCrc = ByteUtils.toUnsignedShort(calcCrcHigh, calcCrcLow);
                }
                // If reading fails, the computed value stays -1. That cannot equal the unsigned
                // received CRC, so the transfer is treated as failed.
                calculatedFileCrc = calcCrc;
            } catch (IOException e) {
                e.printStackTrace();
            }

            BleLog.i("receiveCRC: " + receiveFileCrc);
            BleLog.i("calcFileCrc: " + calculatedFileCrc);
            boolean isVerifySuccess = receiveFileCrc == calculatedFileCrc;
            // The outcome is stored with Ota.setVerifyResult in both cases. A match then completes
            // the file manager and notifies the listener, and a mismatch calls fail(false).
            Ota.setVerifyResult(isVerifySuccess);
            if (isVerifySuccess) {
                fileManager.complete();
                CRPOtaListener otaListener = fileManager.otaListener;
                if (otaListener != null) {
                    otaListener.onCompleted();
                }
            } else {
                fileManager.fail(false);
            }
        } else {
            boolean isTransOffsetValid = offset >= 0;
            BleLog.i("trans offset: " + offset);
            if (isTransOffsetValid) {
                OtaFile file = fileManager.file;
                byte[] bytes = null;
                try {
                    int packetSize = file.packetSize;
                    // Each offset indexes a fixed-size chunk. Example: startOffset 64, packetSize
                    // 200 and offset 3 read from file position 664.
                    int position = file.startOffset + offset * packetSize;
                    file.randomFile.seek(position);
                    byte[] buffer = new byte[packetSize];
                    int read = file.randomFile.read(buffer);
                    // A full read sends the buffer itself, and a short read at the end of the file
                    // is trimmed to the bytes actually read. End of file (-1) leaves bytes null,
                    // which fails the transfer with fail(true).
                    if (read == file.packetSize) {
                        bytes = buffer;
                    } else if (read != -1) {
                        byte[] partBytes = new byte[read];
                        System.arraycopy(buffer, 0, partBytes, 0, read);
                        bytes = partBytes;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bytes == null) {
                    BleLog.e("bytes is null");
                    fileManager.fail(true);
                } else {
                    // File chunks go out with 1 as the first argument, while the page requests
                    // elsewhere in this class pass 0.
                    CommandSender.send(1, bytes);
                }
                OtaFile currentFile = fileManager.file;
                if (currentFile != null) {
                    // Progress divides by packetCount + 1. Example: offset 50 with packetCount 199
                    // gives 5000 / 200 = 25 percent. Progress is reported even after a failed
                    // read, and the second argument is always 1.0.
                    int percent = offset * 100 / (currentFile.packetCount + 1);
                    CRPOtaListener otaListener = fileManager.otaListener;
                    if (otaListener != null) {
                        otaListener.onProgressChanged(percent, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * Byte 0 selects the report. For 0, the bound state is true when byte 1 is positive. For 1 and
     * 0xFF, the authentication and delete results are true when byte 1 equals 0. Other selectors
     * are ignored.
     */
    public final void handleUserIdBound(byte[] data) {
        if (userIdBoundListener != null && !ByteUtils.isEmpty(data) && data.length >= 2) {
            boolean isBound = false;
            switch (data[0]) {
                case 0x00:
                    isBound = data[1] > 0;
                    userIdBoundListener.onBoundState(isBound);
                    break;
                case 0x01:
                    isBound = data[1] == 0x00;
                    userIdBoundListener.onAuthState(isBound);
                    break;
                case (byte) 0xFF:
                    isBound = data[1] == 0x00;
                    userIdBoundListener.onDeleteState(isBound);
                    break;
            }
        }
    }

    /**
     * A positive byte 0 enables the alert. Byte 1 is the threshold read unsigned, so 0xB4 becomes
     * 180.
     */
    public final void handleHeartRateAlert(byte[] data) {
        if (heartRateAlertCallback != null && data.length >= 2) {
            boolean isEnable = data[0] > 0;
            int threshold = data[1] & 0xFF;
            heartRateAlertCallback.onHeartRateAlert(isEnable, threshold);
        }
    }

    /**
     * Collects one day of action values page by page. Byte 0 is the day and byte 1 the page index,
     * and each page is parsed by actionCache.parseValues and stored under cache.indexOf(day,
     * index). Pages 0 to 6 call requestNext for the following page, page 7 assembles the day, and
     * only then is the listener called.
     */
    public final void handleActionDetails(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (actionDetailsListener != null) {
            RecordCache cache = actionCache;
            CRPActionDetailsInfo info = null;
            collect:
            {
                if (data.length >= 2) {
                    byte day = data[0];
                    byte index = data[1];
                    BleLog.d("index: " + (int) index);
                    ArrayList values = cache.parseValues(data);
                    int key = cache.indexOf(day, index);
                    // The page is stored before the index is checked, so a page that arrives twice
                    // simply overwrites its earlier copy.
                    cache.pages.put(key, values);
                    // the last page is index 7, otherwise request the next one
                    if (7 == index) {
                        int startIndex = cache.indexOf(day, 0);
                        int endIndex = cache.indexOf(day, 7);
                        BleLog.d("startIndex: " + startIndex + ", endIndex; " + endIndex);
                        ArrayList allValues = new ArrayList<>();
                        for (; startIndex <= endIndex; startIndex++) {
                            // Pages are removed as they are joined, so a day is assembled at most
                            // once from stored pages. If a page is missing, the labelled break
                            // exits with info still null and no event is sent; pages already
                            // removed are gone, so the day can only be completed by receiving
                            // those pages again.
                            List page = (List) cache.pages.remove(Integer.valueOf(startIndex));
                            if (page == null) {
                                break collect;
                            }
                            allValues.addAll(page);
                        }
                        if (day == CRPHistoryDay.TODAY.getValue()) {
                            // For today, values after the current minute are zeroed because they
                            // lie in the future. Example: at 10:30 minuteOfDay is 630, so entries
                            // from index 631 on become 0.
                            int from = CalendarUtils.minuteOfDay() + 1;
                            if (from < allValues.size()) {
                                for (; from < allValues.size(); from++) {
                                    allValues.set(from, 0);
                                }
                            }
                        }
                        info = new CRPActionDetailsInfo(CRPHistoryDay.getInstance(day), allValues);
                    } else {
                        cache.requestNext(day, (byte) (index + 1));
                    }
                }
            }
            if (info != null) {
                actionDetailsListener.onActionDetails(info);
            }
        }
    }

    public final void handleHistoryHrv(byte[] data) {
        ArrayList<CRPHistoryHrvInfo> hrvInfoList = null;
        // The payload is one leading byte followed by six-byte records: a two-byte value with
        // data[pos + 1] passed first, then four bytes of seconds. The length must leave a
        // remainder of 1 when divided by 6, so a 13-byte payload holds two records, and any other
        // length sends nothing.
        if (!ByteUtils.isEmpty(data) && data.length % 6 == 1) {
            hrvInfoList = new ArrayList<>();
            byte[] bytes = new byte[4];
            for (int pos = 1; pos < data.length; pos += 6) {
                int value = ByteUtils.toUnsignedShort(data[pos + 1], data[pos]);
                System.arraycopy(data, pos + 2, bytes, 0, bytes.length);
                long time = ByteUtils.toInt(bytes) * 1000L;
                long dateTime = TimeUtils.toLocalTime(time);
                hrvInfoList.add(new CRPHistoryHrvInfo(new Date(dateTime), time, value));
            }
        }

        if (hrvInfoList != null && hrvChangeListener != null) {
            hrvChangeListener.onHistoryHrv(hrvInfoList);
        }
    }

    /**
     * Uses the same paging scheme as handleActionDetails, but with pages 0 to 3, and today's
     * unfinished slots are set to null instead of 0.
     */
    public final void handleTimingHrv(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (hrvChangeListener != null) {
            RecordCache cache = hrvCache;
            CRPTimingHrvInfo timingHrvInfo = null;
            collect:
            {
                if (data.length >= 2) {
                    byte day = data[0];
                    byte index = data[1];
                    BleLog.d("index: " + (int) index);
                    ArrayList values = cache.parseValues(data);
                    int key = cache.indexOf(day, index);
                    cache.pages.put(key, values);
                    // the last page is index 3, otherwise request the next one
                    if (3 == index) {
                        int startIndex = cache.indexOf(day, 0);
                        int endIndex = cache.indexOf(day, 3);
                        BleLog.d("startIndex: " + startIndex + ", endIndex; " + endIndex);
                        ArrayList allValues = new ArrayList<>();
                        for (; startIndex <= endIndex; startIndex++) {
                            List page = (List) cache.pages.remove(Integer.valueOf(startIndex));
                            if (page == null) {
                                break collect;
                            }
                            allValues.addAll(page);
                        }
                        if (day == CRPHistoryDay.TODAY.getValue()) {
                            // Today's values are in five-minute slots. At 10:30, 630 / 5 = 126, so
                            // slots 126 onward are cleared. Unlike the action handler there is no
                            // + 1, so the current, still-running slot is cleared too.
                            int from = CalendarUtils.minuteOfDay() / 5;
                            if (from < allValues.size()) {
                                for (; from < allValues.size(); from++) {
                                    allValues.set(from, null);
                                }
                            }
                        }
                        timingHrvInfo = new CRPTimingHrvInfo(CRPHistoryDay.getInstance(day), allValues);
                    } else {
                        byte nextIndex = (byte) (index + 1);
                        // The next-page command is built here, not through cache.requestNext. A
                        // cache whose type is 3 asks with feature 17 and any other type asks with
                        // feature 16, both under command type 2.
                        switch (cache.type) {
                            case 3: {
                                byte[] command = TimeUtils.buildCommand(new byte[]{day, nextIndex}, 2, 17);
                                CommandSender.send(0, command);
                                break;
                            }
                            default: {
                                byte[] command = TimeUtils.buildCommand(new byte[]{day, nextIndex}, 2, 16);
                                CommandSender.send(0, command);
                                break;
                            }
                        }
                    }
                }
            }
            if (timingHrvInfo != null) {
                hrvChangeListener.onTimingHrv(timingHrvInfo);
            }
        }
    }

    /**
     * An empty payload reports an interval of 0 instead of skipping the call.
     */
    public final void handleHrvInterval(byte[] data) {
        if (hrvChangeListener != null) {
            byte interval = 0;
            if (!ByteUtils.isEmpty(data)) {
                interval = data[0];
            }
            hrvChangeListener.onTimingInterval(interval);
        }
    }

    public final void handleHistoryBloodOxygen(byte[] data) {
        ArrayList<CRPHistoryBloodOxygenInfo> bloodOxygenInfoList = null;
        // Records are five bytes long after one leading byte: a value byte, passed signed, then
        // four bytes of seconds. Example: an 11-byte payload holds two records; a length with any
        // other remainder sends nothing.
        if (!ByteUtils.isEmpty(data) && data.length % 5 == 1) {
            bloodOxygenInfoList = new ArrayList<>();
            for (int pos = 1; pos < data.length; pos += 5) {
                byte value = data[pos];
                byte[] bytes = new byte[4];
                System.arraycopy(data, pos + 1, bytes, 0, bytes.length);
                int second = ByteUtils.toInt(bytes);
                long time = (long) second * 1000;
                long dateTime = TimeUtils.toLocalTime(time);
                Date date = new Date(dateTime);
                CRPHistoryBloodOxygenInfo info = new CRPHistoryBloodOxygenInfo(date, time, value);
                bloodOxygenInfoList.add(info);
            }
        }

        if (bloodOxygenInfoList != null && bloodOxygenChangeListener != null) {
            bloodOxygenChangeListener.onHistoryBloodOxygen(bloodOxygenInfoList);
        }
    }

    /**
     * A day is made of two pages, 0 and 1. For today, the future slots are zeroed in a copy of the
     * joined list, and the copy replaces it; the next-page command is chosen by cache.type as in
     * handleTimingHrv.
     */
    public final void handleTimingBloodOxygen(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (bloodOxygenChangeListener != null) {
            RecordCache cache = bloodOxygenCache;
            CRPTimingBloodOxygenInfo timingBloodOxygenInfo = null;
            collect:
            {
                if (data.length >= 2) {
                    byte day = data[0];
                    byte index = data[1];
                    BleLog.d("index: " + (int) index);
                    ArrayList values = cache.parseValues(data);
                    int key = cache.indexOf(day, index);
                    cache.pages.put(key, values);
                    // the last page is index 1, otherwise request the next one
                    if (1 == index) {
                        int startIndex = cache.indexOf(day, 0);
                        int endIndex = cache.indexOf(day, 1);
                        BleLog.d("startIndex: " + startIndex + ", endIndex; " + endIndex);
                        ArrayList allValues = new ArrayList<>();
                        for (; startIndex <= endIndex; startIndex++) {
                            List page = (List) cache.pages.remove(Integer.valueOf(startIndex));
                            if (page == null) {
                                break collect;
                            }
                            allValues.addAll(page);
                        }
                        if (day == CRPHistoryDay.TODAY.getValue()) {
                            // At 10:30 the slot index is 126, so entries 126 onward become 0.
                            int from = CalendarUtils.minuteOfDay() / 5;
                            if (allValues.size() > from) {
                                ArrayList filteredValues = new ArrayList<>(allValues);
                                for (; from < allValues.size(); from++) {
                                    filteredValues.set(from, 0);
                                }
                                allValues = filteredValues;
                            }
                        }
                        timingBloodOxygenInfo = new CRPTimingBloodOxygenInfo(CRPHistoryDay.getInstance(day), allValues);
                    } else {
                        byte nextIndex = (byte) (index + 1);
                        switch (cache.type) {
                            case 3: {
                                byte[] command = TimeUtils.buildCommand(new byte[]{day, nextIndex}, 2, 17);
                                CommandSender.send(0, command);
                                break;
                            }
                            default: {
                                byte[] command = TimeUtils.buildCommand(new byte[]{day, nextIndex}, 2, 16);
                                CommandSender.send(0, command);
                                break;
                            }
                        }
                    }
                }
            }
            if (timingBloodOxygenInfo != null) {
                bloodOxygenChangeListener.onTimingBloodOxygen(timingBloodOxygenInfo);
            }
        }
    }

    public final void handleBloodOxygenInterval(byte[] data) {
        if (bloodOxygenChangeListener != null) {
            byte interval = 0;
            if (!ByteUtils.isEmpty(data)) {
                interval = data[0];
            }
            bloodOxygenChangeListener.onTimingInterval(interval);
        }
    }

    /**
     * Byte 0 is mapped through CRPBloodOxygenType.getInstance to report the supported blood oxygen
     * type.
     */
    public final void handleBloodOxygenSupport(byte[] data) {
        if (ByteUtils.isEmpty(data)) return;
        if (bloodOxygenChangeListener != null) {
            CRPBloodOxygenType oxygenFormat = CRPBloodOxygenType.getInstance(data[0]);
            bloodOxygenChangeListener.onSupportBloodOxygenType(oxygenFormat);
        }
    }

    /**
     * Temperature history uses four pages per day and sets today's future slots to null. The next
     * page is requested directly with type 2 feature 22.
     */
    public final void handleHistoryTemp(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (tempChangeListener != null) {
            RecordCache cache = tempCache;
            CRPHistoryTempInfo tempInfo = null;
            collect:
            {
                if (data.length >= 2) {
                    byte day = data[0];
                    byte index = data[1];
                    BleLog.d("index: " + (int) index);
                    ArrayList values = cache.parseValues(data);
                    int key = cache.indexOf(day, index);
                    cache.pages.put(key, values);
                    // the last page is index 3, otherwise request the next one
                    if (3 == index) {
                        int startIndex = cache.indexOf(day, 0);
                        int endIndex = cache.indexOf(day, 3);
                        BleLog.d("startIndex: " + startIndex + ", endIndex; " + endIndex);
                        ArrayList allValues = new ArrayList<>();
                        for (; startIndex <= endIndex; startIndex++) {
                            List page = (List) cache.pages.remove(Integer.valueOf(startIndex));
                            if (page == null) {
                                break collect;
                            }
                            allValues.addAll(page);
                        }
                        if (day == CRPHistoryDay.TODAY.getValue()) {
                            int from = CalendarUtils.minuteOfDay() / 5;
                            if (from < allValues.size()) {
                                for (; from < allValues.size(); from++) {
                                    allValues.set(from, null);
                                }
                            }
                        }
                        tempInfo = new CRPHistoryTempInfo(CRPHistoryDay.getInstance(day), allValues);
                    } else {
                        byte[] command = TimeUtils.buildCommand(new byte[]{day, (byte) (index + 1)}, 2, 22);
                        CommandSender.send(0, command);
                    }
                }
            }
            if (tempInfo != null) {
                tempChangeListener.onHistoryTempChange(tempInfo);
            }
        }
    }

    /**
     * Byte 0 is the timing state. The temperature type is byte 1 when present and defaults to
     * SLEEP_TEMP for one-byte payloads.
     */
    public final void handleTimingState(byte[] data) {
        if (!ByteUtils.isEmpty(data)) {
            if (tempChangeListener == null) {
                return;
            }
            CRPTempType type = CRPTempType.SLEEP_TEMP;
            if (1 < data.length) {
                type = CRPTempType.getInstance(data[1]);
            }
            tempChangeListener.onTimingState(type, data[0]);
        }
    }

    /**
     * Becomes true after the first two-byte sleep state report, and nothing in this class resets
     * it. From then on, one-byte reports are delivered as state 0 whatever they contain.
     */
    public boolean sleepStateSeen = false;

    public final void handleSleepState(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (sleepStateListener != null) {
            byte state = 0;
            // Before any two-byte report, a one-byte report maps any positive value to 1. A
            // two-byte report passes byte 1 unchanged. Payloads of three or more bytes report 0.
            if (data.length == 1 && !sleepStateSeen) {
                if (data[0] > 0) {
                    state = 1;
                }
            } else if (data.length == 2) {
                sleepStateSeen = true;
                state = data[1];
            }
            sleepStateListener.onSleepStateChange(state);
        }
    }

    /**
     * A positive first byte means true; 0 and the bytes 0x80..0xFF mean false.
     */
    public final void handleShutter(byte[] data) {
        if (!ByteUtils.isEmpty(data)) {
            if (shutterListener != null) {
                shutterListener.onShutterState(data[0] > 0);
            }
        }
    }

    public final void handleHistoryVoltage(byte[] data) {
        if (!ByteUtils.isEmpty(data) && deviceVoltageListener != null) {
            HashMap cachedFirstVoltages = VoltageCache.firstVoltages;
            boolean isEmpty = ByteUtils.isEmpty(data);
            CRPVoltageInfo voltageInfo = null;
            // A page must hold at least 146 bytes: day, index, then four-byte groups of two
            // voltages, each decoded with the higher-index byte passed first. Example: a 146-byte
            // page gives 36 pairs, from offsets 2 through 142.
            if (!isEmpty && data.length >= 146) {
                ArrayList firstList = new ArrayList<>();
                ArrayList secondList = new ArrayList<>();
                for (int pos = 2; pos + 3 < data.length; pos += 4) {
                    firstList.add(ByteUtils.toUnsignedShort(data[pos + 1], data[pos]));
                    secondList.add(ByteUtils.toUnsignedShort(data[pos + 3], data[pos + 2]));
                }
                byte day = data[0];
                byte index = data[1];
                int firstKey = day * 10;
                // Pages are keyed day * 10 + index in the static VoltageCache maps. Unlike the
                // RecordCache handlers, missing pages are skipped during assembly and pages stay
                // in the maps afterwards, so a later page 7 rebuilds the day from whatever is
                // stored.
                int key = firstKey + index;
                HashMap secondVoltages = VoltageCache.secondVoltages;
                secondVoltages.put(key, secondList);
                HashMap firstVoltages = VoltageCache.firstVoltages;
                firstVoltages.put(key, firstList);
                // the last page is index 7, otherwise request the next one
                if (index == 7) {
                    int lastKey = firstKey + 7;
                    ArrayList allFirst = new ArrayList<>();
                    for (int k = firstKey; k <= lastKey; k++) {
                        List page = (List) firstVoltages.get(k);
                        if (page != null) {
                            allFirst.addAll(page);
                        }
                    }
                    ArrayList allSecond = new ArrayList<>();
                    for (int k = firstKey; k <= lastKey; k++) {
                        List page = (List) secondVoltages.get(k);
                        if (page != null) {
                            allSecond.addAll(page);
                        }
                    }
                    voltageInfo = new CRPVoltageInfo(CRPHistoryDay.getInstance(day), allFirst, allSecond);
                } else {
                    // Page requests use type 2 feature 27, the same feature number that delivers
                    // these pages.
                    byte[] command = TimeUtils.buildCommand(new byte[]{day, (byte) (index + 1)}, 2, 27);
                    CommandSender.send(0, command);
                }
            }
            if (voltageInfo != null) {
                deviceVoltageListener.onHistoryVoltage(voltageInfo);
            }
        }
    }

    /**
     * Byte 0 is mapped through CRPRFPower.getInstance; the rest of the payload is not read.
     */
    public final void handleRfPower(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (rfPowerCallback != null) {
            CRPRFPower rfPower = CRPRFPower.getInstance(data[0]);
            rfPowerCallback.onPower(rfPower);
        }
    }

    public final void handleReadBookMode(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }
        if (readBookModeCallback != null) {
            CRPReadBookMode readBookMode = CRPReadBookMode.getInstance(data[0]);
            readBookModeCallback.onReadBookMode(readBookMode);
        }
    }

    /**
     * controlType is 0 for feature 26 and 1 for feature 40. Byte 0 equal to 1 gives true for the
     * second argument, and byte 1 is mapped to the control type.
     */
    public final void handleRemoteControl(byte feature, byte[] data) {
        if (remoteControlDetailsListener == null) {
            return;
        }

        if (!ByteUtils.isEmpty(data) && data.length >= 2) {
            boolean isEnterGame = data[0] == 0x01;
            CRPRemoteControlType type = CRPRemoteControlType.getInstance(data[1]);
            int controlType = feature != 26 ? 1 : 0;
            remoteControlDetailsListener.onRemoteControlDetails(controlType, isEnterGame, type);
        }
    }

    /**
     * Only a first byte of exactly 1 reports enabled; every other value reports disabled.
     */
    public final void handleSosState(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (sosStateCallback != null) {
            boolean isEnable = data[0] == 0x01;
            sosStateCallback.onSosState(isEnable);
        }
    }

    /**
     * The raw payload array is handed on without parsing.
     */
    public final void handleSupportMessageList(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (messageCallback != null) {
            messageCallback.onSupportMessageList(data);
        }
    }

    /**
     * Byte 0 is skipped, and each further byte is one training type id kept as a signed value, so
     * 0x85 becomes -123. An empty payload sends nothing, and a one-byte payload sends an empty
     * list.
     */
    public final void handleSupportTrainingList(byte[] data) {
        CRPTrainingInfo currentTraining = TrainingCache.trainingInfo;
        ArrayList<Integer> trainingList = null;
        if (!ByteUtils.isEmpty(data)) {
            trainingList = new ArrayList<>();
            for (int i = 1; i < data.length; i++) {
                trainingList.add(Integer.valueOf(data[i]));
            }
        }
        if (trainingChangeListener != null && trainingList != null) {
            trainingChangeListener.onSupportTrainingList(trainingList);
        }
    }

    /**
     * Byte 0 is mapped through CRPTrainingState.getInstance, and a value that maps to null is
     * dropped.
     */
    public final void handleTrainingState(byte[] data) {
        CRPTrainingInfo currentTraining = TrainingCache.trainingInfo;
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPTrainingState trainingState = CRPTrainingState.getInstance(data[0]);
        if (trainingChangeListener != null && trainingState != null) {
            trainingChangeListener.onTrainingState(trainingState);
        }
    }

    /**
     * Needs 12 bytes: steps at 0..3 and distance at 8..11 via ByteUtils.toInt, then calories at
     * 4..5 and training time at 6..7 with the second byte passed first. A shorter payload still
     * calls the listener, with null.
     */
    public final void handleDailyGoals(byte[] data) {
        if (goalsListener != null) {
            CRPDailyGoalsInfo goalsInfo = null;
            int steps;
            int calories;
            int trainingTime;
            int distance;
            if (data.length >= 12) {
                goalsInfo = new CRPDailyGoalsInfo();

                byte[] stepsBytes = new byte[4];
                System.arraycopy(data, 0, stepsBytes, 0, stepsBytes.length);
                steps = ByteUtils.toInt(stepsBytes);
                goalsInfo.setSteps(steps);

                byte[] caloriesBytes = new byte[2];
                System.arraycopy(data, 4, caloriesBytes, 0, caloriesBytes.length);
                calories = ByteUtils.toUnsignedShort(caloriesBytes[1], caloriesBytes[0]);
                goalsInfo.setCalories(calories);

                byte[] timeBytes = new byte[2];
                System.arraycopy(data, 6, timeBytes, 0, timeBytes.length);
                trainingTime = ByteUtils.toUnsignedShort(timeBytes[1], timeBytes[0]);
                goalsInfo.setTrainingTime(trainingTime);

                byte[] distanceBytes = new byte[4];
                System.arraycopy(data, 8, distanceBytes, 0, distanceBytes.length);
                distance = ByteUtils.toInt(distanceBytes);
                goalsInfo.setDistance(distance);
            }

            goalsListener.onDailyGoals(goalsInfo);

        }
    }

    /**
     * Needs 14 bytes: enable flag, training days, steps at 2..5, calories at 6..7, training time
     * at 8..9 and distance at 10..13, decoded the same way as the daily goals. Shorter payloads
     * report null.
     */
    public final void handleTrainingDayGoals(byte[] data) {
        if (goalsListener != null) {
            CRPTrainingDayGoalsInfo trainingDayGoalsInfo = null;
            if (data.length >= 14) {
                trainingDayGoalsInfo = new CRPTrainingDayGoalsInfo();

                boolean enable = data[0] > 0;
                trainingDayGoalsInfo.setEnable(enable);

                byte trainingDays = data[1];
                trainingDayGoalsInfo.setTrainingDays(trainingDays);

                byte[] stepsBytes = new byte[4];
                System.arraycopy(data, 2, stepsBytes, 0, stepsBytes.length);
                int steps = ByteUtils.toInt(stepsBytes);
                trainingDayGoalsInfo.setSteps(steps);

                byte[] caloriesBytes = new byte[2];
                System.arraycopy(data, 6, caloriesBytes, 0, caloriesBytes.length);
                int calories = ByteUtils.toUnsignedShort(caloriesBytes[1], caloriesBytes[0]);
                trainingDayGoalsInfo.setCalories(calories);

                byte[] timeBytes = new byte[2];
                System.arraycopy(data, 8, timeBytes, 0, timeBytes.length);
                int trainingTime = ByteUtils.toUnsignedShort(timeBytes[1], timeBytes[0]);
                trainingDayGoalsInfo.setTrainingTime(trainingTime);

                byte[] distanceBytes = new byte[4];
                System.arraycopy(data, 10, distanceBytes, 0, distanceBytes.length);
                int distance = ByteUtils.toInt(distanceBytes);
                trainingDayGoalsInfo.setDistance(distance);
            }

            goalsListener.onTrainingDayGoals(trainingDayGoalsInfo);
        }
    }

    /**
     * Five single bytes: enable, start hour, end hour, period and steps, each kept as a signed
     * byte. Shorter payloads send nothing.
     */
    public final void handleActivityReminder(byte[] data) {
        CRPActivityReminderInfo activityReminderInfo = null;
        if (!ByteUtils.isEmpty(data)) {
            if (data.length >= 5) {
                activityReminderInfo = new CRPActivityReminderInfo();

                boolean enable = data[0] > 0;
                activityReminderInfo.setEnable(enable);

                byte startHour = data[1];
                activityReminderInfo.setStartHour(startHour);

                byte endHour = data[2];
                activityReminderInfo.setEndHour(endHour);

                byte period = data[3];
                activityReminderInfo.setPeriod(period);

                byte steps = data[4];
                activityReminderInfo.setSteps(steps);
            }
        }

        if (activityReminderListener != null && activityReminderInfo != null) {
            activityReminderListener.onActivityReminderDetails(activityReminderInfo);
        }
    }

    /**
     * Byte 0 is passed on as the measuring state without any mapping.
     */
    public final void handleMeasuring(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (measureStateCallback != null) {
            byte measureState = data[0];
            measureStateCallback.onMeasuring(measureState);
        }
    }

    /**
     * Uses the same five-byte record layout as the blood oxygen history. There is no empty check,
     * but an empty payload has remainder 0 and so sends nothing.
     */
    public final void handleHistoryStress(byte[] data) {
        ArrayList<CRPHistoryStressInfo> list = null;
        if (data.length % 5 == 1) {
            list = new ArrayList<>();
            byte[] bytes = new byte[4];
            for (int pos = 1; pos < data.length; pos += 5) {
                byte value = data[pos];
                System.arraycopy(data, pos + 1, bytes, 0, 4);
                long time = ByteUtils.toInt(bytes) * 1000L;
                long dateTime = TimeUtils.toLocalTime(time);
                Date date = new Date(dateTime);
                list.add(new CRPHistoryStressInfo(date, time, value));
            }
        }
        if (list != null && stressChangeListener != null) {
            stressChangeListener.onHistoryStressChange(list);
        }
    }

    /**
     * Two pages per day, as with the blood oxygen timing data, but today's future slots become
     * null and the next page is requested through cache.requestNext.
     */
    public final void handleTimingStress(byte[] data) {
        if (stressChangeListener == null || ByteUtils.isEmpty(data)) {
            return;
        }

        RecordCache cache = stressCache;
        CRPTimingStressInfo stressInfo = null;
        collect:
        {
            if (data.length >= 2) {
                byte day = data[0];
                byte index = data[1];
                BleLog.d("index: " + (int) index);
                ArrayList values = cache.parseValues(data);
                int key = cache.indexOf(day, index);
                cache.pages.put(key, values);
                // the last page is index 1, otherwise request the next one
                if (1 == index) {
                    int startIndex = cache.indexOf(day, 0);
                    int endIndex = cache.indexOf(day, 1);
                    BleLog.d("startIndex: " + startIndex + ", endIndex; " + endIndex);
                    ArrayList allValues = new ArrayList<>();
                    for (; startIndex <= endIndex; startIndex++) {
                        List page = (List) cache.pages.remove(Integer.valueOf(startIndex));
                        if (page == null) {
                            break collect;
                        }
                        allValues.addAll(page);
                    }
                    if (day == CRPHistoryDay.TODAY.getValue()) {
                        int from = CalendarUtils.minuteOfDay() / 5;
                        if (from < allValues.size()) {
                            for (; from < allValues.size(); from++) {
                                allValues.set(from, null);
                            }
                        }
                    }
                    stressInfo = new CRPTimingStressInfo(CRPHistoryDay.getInstance(day), allValues);
                } else {
                    cache.requestNext(day, (byte) (index + 1));
                }
            }
        }
        if (stressInfo != null) {
            stressChangeListener.onTimingStress(stressInfo);
        }
    }

    public final void handleAutoLock(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (displayListener != null) {
            displayListener.onAutoLock(data[0]);
        }
    }

    public final void handleBrightness(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }
        if (displayListener != null) {
            displayListener.onBrightness(data[0]);
        }
    }

    /**
     * Byte 0 is the sport type and byte 1 the state. Unlike handleTrainingState, a state that maps
     * to null is still passed on.
     */
    public final void handleTrainingStateEvent(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (data.length >= 2) {
            if (trainingChangeListener == null) {
                return;
            }

            byte sportType = data[0];
            CRPTrainingState state = CRPTrainingState.getInstance(data[1]);
            trainingChangeListener.onTrainingState(sportType, state);
        }
    }

    /**
     * Byte 0 picks one of three reports, and other values are ignored. Kind 1 is a list of
     * trainings, kind 3 is a training summary that starts a heart-rate download, and kind 5
     * carries heart-rate pages. Kind 5 uses the CRPTrainingInfo and hrList that kind 3 set up, so
     * the summary must arrive first.
     */
    public final void handleHistoryTraining(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (trainingChangeListener == null) {
            return;
        }

        byte kind = data[0];
        if (kind == 1) {
            CRPTrainingInfo currentTraining = TrainingCache.trainingInfo;
            ArrayList<CRPHistoryTrainingInfo> trainingInfoList = null;
            // Records are five bytes long after byte 0: four bytes of seconds, then a type byte. A
            // time of 0 is kept as 0 instead of being converted to local time. A length with any
            // other remainder sends null to the listener.
            if (data.length % 5 == 1) {
                trainingInfoList = new ArrayList<>();
                for (int pos = 1; pos < data.length; pos += 5) {
                    byte[] bytes = new byte[4];
                    System.arraycopy(data, pos, bytes, 0, 4);
                    long rawTime = ByteUtils.toInt(bytes) * 1000L;
                    long time = 0L < rawTime ? TimeUtils.toLocalTime(rawTime) : rawTime;
                    byte trainingType = data[pos + 4];
                    trainingInfoList.add(new CRPHistoryTrainingInfo(time, rawTime, trainingType));
                }
            }
            trainingChangeListener.onHistoryTrainingChange(trainingInfoList);
        } else if (kind == 3) {
            CRPTrainingInfo currentTraining = TrainingCache.trainingInfo;
            // Needs 30 bytes: byte 1 is echoed in every heart-rate request, start and end seconds
            // are at 2 and 6, valid time at 10..11, type at 13, steps at 14..17, distance at
            // 18..21, calories at 22..23, goal type at 24..25 and goal value at 26..29. No
            // listener call happens here; the summary waits in TrainingCache until its heart rates
            // are complete.
            if (data.length >= 30) {
                byte[] bytes = new byte[4];
                System.arraycopy(data, 2, bytes, 0, 4);
                long rawStartTime = ByteUtils.toInt(bytes) * 1000L;
                long startTime = TimeUtils.toLocalTime(rawStartTime);
                System.arraycopy(data, 6, bytes, 0, 4);
                long endTime = TimeUtils.toLocalTime(ByteUtils.toInt(bytes) * 1000L);
                int validTime = ByteUtils.toUnsignedShort(data[11], data[10]);
                byte mode = data[12];
                byte trainingType = data[13];
                System.arraycopy(data, 14, bytes, 0, 4);
                int steps = ByteUtils.toInt(bytes);
                System.arraycopy(data, 18, bytes, 0, 4);
                int distance = ByteUtils.toInt(bytes);
                int calories = ByteUtils.toUnsignedShort(data[23], data[22]);
                int goalType = ByteUtils.toUnsignedShort(data[25], data[24]);
                System.arraycopy(data, 26, bytes, 0, 4);
                int goalValue = ByteUtils.toInt(bytes);
                (TrainingCache.trainingInfo = new CRPTrainingInfo()).setType(trainingType);
                TrainingCache.trainingInfo.setRawStartTime(rawStartTime);
                TrainingCache.trainingInfo.setStartTime(startTime);
                TrainingCache.trainingInfo.setEndTime(endTime);
                TrainingCache.trainingInfo.setValidTime(validTime);
                TrainingCache.trainingInfo.setSteps(steps);
                TrainingCache.trainingInfo.setDistance(distance);
                TrainingCache.trainingInfo.setCalories(calories);
                TrainingCache.trainingInfo.setGoalType(goalType);
                TrainingCache.trainingInfo.setGoalValue(goalValue);
                // Clearing hrList before requesting offset 0 keeps heart rates from an earlier
                // training out of this one.
                TrainingCache.hrList.clear();
                TrainingCache.requestHeartRate(data[1], 0);
            }
        } else if (kind == 5) {
            CRPTrainingInfo currentTraining = TrainingCache.trainingInfo;
            CRPTrainingInfo trainingInfo = null;
            if (data.length >= 4) {
                byte[] offsetBytes = new byte[2];
                System.arraycopy(data, 2, offsetBytes, 0, offsetBytes.length);
                // Bytes 2..3 give the offset, and bytes 4 onward are heart rates read unsigned and
                // appended to the shared list. Each page is appended, including the last one.
                int offset = ByteUtils.toUnsignedShort(offsetBytes[1], offsetBytes[0]);
                BleLog.d("offset: " + offset);

                ArrayList hrList = TrainingCache.hrList;
                for (int i = 4; i < data.length; i++) {
                    hrList.add(data[i] & 0xFF);
                }

                // 0xFFFF marks the last heart rate page
                if (offset == 0xFFFF) {
                    // The final page attaches the full list to the cached training info and
                    // reports it. Any other offset asks for the next page, passing back the offset
                    // the device sent.
                    TrainingCache.trainingInfo.setHrList(hrList);
                    trainingInfo = TrainingCache.trainingInfo;
                } else {
                    TrainingCache.requestHeartRate(data[1], offset);
                }
            }
            if (trainingInfo != null) {
                trainingChangeListener.onTrainingChange(trainingInfo);
            }
        }
    }

    public final void handleHistorySteps(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        CRPHistoryDay historyDay = CRPHistoryDay.getInstance(data[0]);
        if (stepsChangeListener != null) {
            CRPStepsInfo stepsInfo = null;
            // Needs 17 bytes: the day, then four values decoded with ByteUtils.toStepValue at
            // offsets 1, 5, 9 and 13 for steps, calories, distance and active time. The
            // constructor takes them in a different order (steps, activeTime, calories, distance).
            // Shorter payloads report null, with the day still passed.
            if (data.length < 17) {
                stepsInfo = null;
            } else {
                int descriptor = 1;

                byte[] stepsBytes = new byte[4];
                System.arraycopy(data, descriptor, stepsBytes, 0, stepsBytes.length);
                int steps = ByteUtils.toStepValue(stepsBytes);

                descriptor += 4;
                System.arraycopy(data, descriptor, stepsBytes, 0, stepsBytes.length);
                int calories = ByteUtils.toStepValue(stepsBytes);

                descriptor += 4;
                System.arraycopy(data, descriptor, stepsBytes, 0, stepsBytes.length);
                int distance = ByteUtils.toStepValue(stepsBytes);

                descriptor += 4;
                System.arraycopy(data, descriptor, stepsBytes, 0, stepsBytes.length);
                int activeTime = ByteUtils.toStepValue(stepsBytes);

                stepsInfo = new CRPStepsInfo(steps, activeTime, calories, distance);
            }

            stepsChangeListener.onHistorySteps(historyDay, stepsInfo);
        }
    }

    public final void handleHistoryStepsDetails(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }
        if (stepsChangeListener != null) {
            CRPStepsDetailsInfo stepsDetailsInfo = null;
            if (data.length < 1) {
                stepsDetailsInfo = null;
            } else {
                int descriptor = 0;
                // Byte 0 is the day, and each following pair is one half-hour count with the
                // second byte passed first. An odd trailing byte is ignored.
                byte dayValue = data[descriptor++];
                CRPHistoryDay day = CRPHistoryDay.getInstance(dayValue);

                ArrayList<Integer> stepsList = new ArrayList<>();
                while (descriptor + 1 < data.length) {
                    int value = ByteUtils.toUnsignedShort(data[descriptor + 1], data[descriptor]);
                    stepsList.add(value);
                    descriptor += 2;
                }

                if (day == CRPHistoryDay.TODAY) {
                    // For today, slots after the current half hour are zeroed. At 10:30, 630 / 30
                    // + 1 = 22, so slots 22 onward become 0, while slot 21, the running half hour,
                    // is kept.
                    int categoryIndex = CalendarUtils.minuteOfDay() / 30 + 1;
                    BleLog.d("filterTodayStepsCategory index: " + categoryIndex);
                    if (categoryIndex < stepsList.size()) {
                        for (int i = categoryIndex; i < stepsList.size(); i++) {
                            stepsList.set(i, 0);
                        }
                    }
                }

                stepsDetailsInfo = new CRPStepsDetailsInfo(day, stepsList);
            }
            if (stepsDetailsInfo != null) {
                stepsChangeListener.onHistoryStepsDetails(stepsDetailsInfo);
            }
        }
    }

    public final void handleHistorySleepChange(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }
        if (sleepChangeListener != null) {
            // The day comes from byte 0, but SleepParser.parse receives the whole payload, day
            // byte included.
            CRPHistoryDay historyDay = CRPHistoryDay.getInstance(data[0]);
            sleepChangeListener.onHistorySleepChange(historyDay, SleepParser.parse(data));
        }
    }

    public final void handleHistoryHeartRate(byte[] data) {
        ArrayList<CRPHistoryHeartRateInfo> heartRateInfoList = null;
        // One leading byte, then five-byte records of an unsigned value and four bytes of seconds.
        // An 11-byte payload holds two records.
        if (!ByteUtils.isEmpty(data) && data.length % 5 == 1) {

            heartRateInfoList = new ArrayList<>();
            for (int pos = 1; pos < data.length; pos += 5) {
                int value = data[pos] & 0xff;
                byte[] bytes = new byte[4];
                System.arraycopy(data, pos + 1, bytes, 0, bytes.length);
                int second = ByteUtils.toInt(bytes);
                long time = (long) second * 1000;
                long dateTime = TimeUtils.toLocalTime(time);
                Date date = new Date(dateTime);
                CRPHistoryHeartRateInfo info = new CRPHistoryHeartRateInfo(date, time, value);
                heartRateInfoList.add(info);
            }
        }

        if (heartRateInfoList != null && heartRateChangeListener != null) {
            heartRateChangeListener.onHistoryHeartRate(heartRateInfoList);
        }
    }

    /**
     * Two pages make a day. Today's future five-minute slots are zeroed in a copy of the joined
     * list, and the next page is requested through cache.requestNext.
     */
    public final void handleTimingHeartRate(byte[] data) {
        if (ByteUtils.isEmpty(data)) {
            return;
        }

        if (heartRateChangeListener != null) {
            RecordCache cache = heartRateCache;
            CRPHeartRateInfo heartRateInfo = null;
            collect:
            {
                if (data.length >= 2) {
                    byte day = data[0];
                    byte index = data[1];
                    BleLog.d("index: " + (int) index);
                    ArrayList values = cache.parseValues(data);
                    int key = cache.indexOf(day, index);
                    cache.pages.put(key, values);
                    // the last page is index 1, otherwise request the next one
                    if (1 == index) {
                        // startTime is local midnight of the reported day: the calendar steps back
                        // day days from now, then clears hour, minute, second and millisecond.
                        // Example: day 1 gives midnight of the previous day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_MONTH, -day);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long startTime = calendar.getTimeInMillis();
                        int startIndex = cache.indexOf(day, 0);
                        int endIndex = cache.indexOf(day, 1);
                        BleLog.d("startIndex: " + startIndex + ", endIndex; " + endIndex);
                        ArrayList allValues = new ArrayList<>();
                        for (; startIndex <= endIndex; startIndex++) {
                            List page = (List) cache.pages.remove(Integer.valueOf(startIndex));
                            if (page == null) {
                                break collect;
                            }
                            allValues.addAll(page);
                        }
                        if (day == CRPHistoryDay.TODAY.getValue()) {
                            int from = CalendarUtils.minuteOfDay() / 5;
                            if (allValues.size() > from) {
                                allValues = new ArrayList<>(allValues);
                                for (; from < allValues.size(); from++) {
                                    allValues.set(from, 0);
                                }
                            }
                        }
                        // The constant 5 is passed alongside the values; it is the same divisor
                        // used for today's cut-off above.
                        heartRateInfo = new CRPHeartRateInfo(startTime, allValues, 5, CRPHistoryDay.getInstance(day));
                    } else {
                        cache.requestNext(day, (byte) (index + 1));
                    }
                }
            }
            if (heartRateInfo != null) {
                heartRateChangeListener.onTimingHeartRate(heartRateInfo);
            }
        }
    }

    public final void handleHeartRateInterval(byte[] data) {
        if (heartRateChangeListener != null) {
            byte interval = 0;
            if (!ByteUtils.isEmpty(data)) {
                interval = data[0];
            }
            heartRateChangeListener.onTimingInterval(interval);
        }
    }

    /**
     * Listener and callback targets that callers assign. When one is left null, the events routed
     * to it are not delivered, and for the paged physical-strength data the page chain also stops.
     */
    public CRPThresholdChangeListener thresholdListener;
    public CRPRemoteControlDetailsListener remoteControlDetailsListener;
    public CRPShutterListener shutterListener;
    public CRPBloodPressureChangeListener bloodPressureListener;
    public CRPDisplayListener displayListener;
    public CRPTestListener testListener;
    public CRPUserIdBoundListener userIdBoundListener;
    public CRPPhysicalStrengthListener physicalStrengthListener;
    public CRPHeartRateAlertCallback heartRateAlertCallback;
    public CRPFirmwareVersionCallback firmwareVersionCallback;
    public CRPFirmwareHashCallback firmwareHashCallback;
    public CRPMeasureStateCallback measureStateCallback;
    public CRPSettingCallback settingCallback;
    public CRPSosStateCallback sosStateCallback;
    public CRPMessageCallback messageCallback;
    public CRPReadBookModeCallback readBookModeCallback;
    public CRPGomoreListener gomoreListener;
    public CRPDeviceVoltageListener deviceVoltageListener;
    public CRPDeviceInfoCallback deviceInfoCallback;
    public CRPCalibrationCallback calibrationCallback;
    public CRPCalibrationStateCallback calibrationStateCallback;
    public CRPRFPowerCallback rfPowerCallback;
    public CRPHardwareCheckCallback hardwareCheckCallback;
    public CRPSleepStateListener sleepStateListener;
    public CRPVibrationLevelCallback vibrationLevelCallback;
    public CRPAlarmCallback alarmCallback;
    public CRPActivationStateCallback activationStateCallback;
    public CRPSendCmdCountCallback sendCmdCountCallback;
    public CRPRestartCountCallback restartCountCallback;
    public CRPGomoreLogCallback gomoreLogCallback;
    public CRPGomoreVersionCallback gomoreVersionCallback;
    public CRPStepsChangeListener stepsChangeListener;
    public CRPSleepChangeListener sleepChangeListener;
    public CRPHeartRateChangeListener heartRateChangeListener;
    public CRPBloodOxygenChangeListener bloodOxygenChangeListener;
    public CRPHrvChangeListener hrvChangeListener;
    public CRPTrainingChangeListener trainingChangeListener;
    public CRPActionDetailsListener actionDetailsListener;
    public CRPGoalsListener goalsListener;
    public CRPWearStateChangeListener wearStateChangeListener;
    public CRPActivityReminderListener activityReminderListener;
    public CRPTempChangeListener tempChangeListener;
    public CRPStressChangeListener stressChangeListener;
    /**
     * Starts true so that the first header fragment begins a packet. While it is false,
     * assemblePacket treats every fragment as payload.
     */
    public boolean packetComplete = true;
    /**
     * Total expected size of the current packet, header included, decoded from header bytes 2 and
     * 3.
     */
    public int packetLength = 0;
    /**
     * Bytes copied into packetBuffer so far. It never exceeds packetLength, because each copy is
     * capped at the remaining count.
     */
    public int receivedLength = 0;
    /**
     * Holds the packet being assembled and, once complete, the packet that dispatchPacket reads. A
     * new array is allocated for each packet, so references already handed to listeners or
     * TestResultCache keep their contents.
     */
    public byte[] packetBuffer = null;
    /**
     * One cache per paged metric, each holding pages keyed by day and index until the last page of
     * the day arrives. In the HRV and blood oxygen handlers, the cache type also decides which
     * feature requests the next page.
     */
    public final RecordCache heartRateCache = new RecordCache(RecordCache.HEART_RATE);
    public final RecordCache hrvCache = new RecordCache(RecordCache.HRV);
    public final RecordCache bloodOxygenCache = new RecordCache(RecordCache.BLOOD_OXYGEN);
    public final RecordCache actionCache = new RecordCache(RecordCache.ACTION);
    public final RecordCache tempCache = new RecordCache(RecordCache.TEMP);
    public final RecordCache stressCache = new RecordCache(RecordCache.STRESS);
}
